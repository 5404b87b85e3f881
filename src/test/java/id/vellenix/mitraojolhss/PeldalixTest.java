/*
 * Exercises the add-product screen end to end under Robolectric. A photo goes through the shape
 * dialog, the source dialog, a faked camera or gallery result and a faked crop; the form is then
 * filled and uploaded as multipart to a local test server. Helpers stand in for the outside apps
 * by writing PNG files where the activity expects them and feeding results back through the shadow
 * activity. Seller preferences and a noon clock are set before each test, and tearDown closes
 * every controller still listed, restores the time zone and stops the server.
 */
package id.vellenix.mitraojolhss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import peldalix.click.ViewIds;

/** Job 5: adding a product (PeldalixActivity) with its photos, checks and upload. */
@RunWith(RobolectricTestRunner.class)
public class PeldalixTest {
    /**
     * Camera and storage permissions. open(true) grants them before the screen is created; with
     * open(false) the screen asks for them itself with request code 1000.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Controllers still to be closed; a test that closes one itself removes it first so it is not
     * destroyed twice.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    final TimeZone zone = TimeZone.getDefault();
    TestServer server;
    Application app;

    @Before
    public void seller() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Contact and pin are sent in the upload, and the cached seller JSON supplies the district
        // shown on the form.
        app.getSharedPreferences("sp_seller", Context.MODE_PRIVATE).edit()
                .putString("seller_contact", "081234567890").putString("pin", "123456")
                .putString("seller", "{\"status\":true,\"seller_name\":\"Toko\",\"kec\":\"Cimahi\",\"star\":\"1\"}")
                .commit();
        // Noon lies outside the 23:00 to 00:10 window in which uploads are refused, so tests that
        // never move the clock can upload.
        TestServer.clockAt(12, 0);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (Exception ignored) {
            }
        }
        TimeZone.setDefault(zone);
        server.close();
    }

    PeldalixActivity open(boolean grant) throws Exception {
        // FileProvider keeps each authority's roots in a static cache; every test has new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Granting before setup means the screen already holds the permissions when it is created,
        // and loads the categories straight away.
        if (grant) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        ActivityController<PeldalixActivity> controller = Robolectric.buildActivity(PeldalixActivity.class);
        started.add(controller);
        return controller.setup().get();
    }

    static void idle() {
        // Runs posted main-thread work, such as dialog and result callbacks, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] png() {
        // A blank 40 by 60 bitmap encoded as PNG. Its header contains the letters PNG, which the
        // upload test looks for in each file part.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static void write(File file) throws Exception {
        // The target folders may not exist yet, since nothing real took or cropped a photo.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
    }

    /** Clicks the option image `id` of the dialog on top. */
    static void choose(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must close on the click; idle() then lets the next dialog or started activity
        // appear.
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        idle();
    }

    /**
     * Adds one photo as the user does: + → shape (imageview1 2:3, imageview2 square) → source
     * (imageview1 camera, imageview2 gallery), the picked or shot image handed back, then the crop.
     */
    static void addPhoto(PeldalixActivity activity, boolean square, boolean camera) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.addPhotoView.performClick();
        choose(square ? ViewIds.imageview2 : ViewIds.imageview1);
        choose(camera ? ViewIds.imageview1 : ViewIds.imageview2);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        if (camera) {
            assertEquals(102, pick.requestCode);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
            // No camera app runs, so the shot is written straight into the activity's cameraFile,
            // and an OK result with no data intent is returned.
            write(activity.cameraFile);
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(101, pick.requestCode);
            // A new URI for each call, so every picked image has its own registered stream.
            Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        }
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // 69 is uCrop's crop request code; the crop follows either source.
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // X over Y of the requested aspect ratio; the Y default of 1 keeps a missing extra from
        // dividing by zero. A square gives 1/1 = 1, and the other shape gives 2/3 ≈ 0.667.
        float ratio = crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
        assertEquals(square ? 1f : 2f / 3f, ratio, 0.001f);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop does not run, so the test writes the cropped image at the activity's photoPath
        // itself before returning the output URI.
        write(new File(activity.photoPath));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        idle();
    }

    static void fill(PeldalixActivity activity, String name, String price, String description, int category) {
        activity.productNameInput.setText(name);
        activity.priceInput.setText(price);
        activity.descriptionInput.setText(description);
        // Selecting a category posts its callback, so idle() runs it before any check.
        activity.categorySpinner.setSelection(category);
        idle();
    }

    /**
     * Pulls one part's value out of a multipart body. After the part's name header it skips to the
     * blank line that ends the headers, then takes everything up to the next CRLF and boundary
     * dashes. For name="pin", then a blank line, 123456 and CRLF--boundary, it returns 123456; a
     * missing name gives null.
     */
    static String part(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        // The + 4 skips the CRLFCRLF itself.
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n--", start));
    }

    @Test
    public void twoPhotosAndTheFormUploadAndOpenTheList() throws Exception {
        PeldalixActivity activity = open(true);
        // Five category rows, row 0 being the one the checks refuse.
        assertEquals(5, activity.categorySpinner.getAdapter().getCount());
        assertEquals("Cimahi", activity.districtView.getText().toString());
        assertEquals(View.GONE, activity.previewCard.getVisibility());

        // Square from the gallery first, then 2:3 from the camera, so photo 0 is square and photo
        // 1 is not.
        addPhoto(activity, true, false);
        assertEquals(View.VISIBLE, activity.previewCard.getVisibility());
        assertNotNull(activity.thumbView.getDrawable());
        addPhoto(activity, false, true);
        assertEquals(2, activity.photoList.getAdapter().getItemCount());

        fill(activity, "Nasi Goreng", "15000", "Pedas manis", 1);
        assertEquals("Nasi Goreng", activity.productNameView.getText().toString());
        assertEquals("15000", activity.priceView.getText().toString());
        assertEquals(View.VISIBLE, activity.nameError.getVisibility());

        // The reply is set only now, before the click that posts the upload.
        server.reply(TestServer.UP, "{\"status\":true,\"message\":\"Produk berhasil ditambahkan.\"}");
        activity.uploadButton.performClick();
        // The progress layout shows on the click itself.
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        assertTrue(TestServer.waitFor(activity::isFinishing));

        RecordedRequest request = server.last(TestServer.UP);
        assertEquals("POST", request.getMethod());
        String body = request.getBody().readUtf8();
        assertEquals("081234567890", part(body, "seller_contact"));
        assertEquals("123456", part(body, "pin"));
        // Category row 1 is sent as its text value, not its index.
        assertEquals("makanan", part(body, "kat"));
        assertEquals("Nasi Goreng", part(body, "produk"));
        assertEquals("15000", part(body, "harga"));
        assertEquals("Pedas manis", part(body, "des"));
        assertEquals("2", part(body, "total_foto"));
        // One scale per photo, in order: 1 for the square photo 0 and 0 for the 2:3 photo 1.
        assertEquals("1", part(body, "scale[0]"));
        assertEquals("0", part(body, "scale[1]"));
        // The thumbnail and both list images must each arrive as a file part named by its role,
        // carrying the local file's name and PNG data.
        String[] files = {activity.thumbPath, (String) ((Map) activity.selectedPhotos.get(0)).get("img"),
                (String) ((Map) activity.selectedPhotos.get(1)).get("img")};
        String[] names = {"produk_thumb", "list_img_0", "list_img_1"};
        for (int i = 0; i < 3; i++) {
            assertTrue(names[i], body.contains("name=\"" + names[i] + "\"; filename=\"" + new File(files[i]).getName() + "\""));
            assertTrue(names[i], part(body, names[i]).contains("PNG"));
        }

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListprodukActivity.class.getName(), list.getComponent().getClassName());
        // Success opens the product list with warm set to ok.
        assertEquals("ok", list.getStringExtra("warm"));
    }

    void refused(PeldalixActivity activity, String message) {
        activity.uploadButton.performClick();
        // Each refusal starts the shake; ending it finishes the animation at once, so the next
        // click starts a fresh one.
        assertTrue(activity.shakeAnimator.isStarted());
        activity.shakeAnimator.end();
        assertEquals(View.VISIBLE, activity.warningView.getVisibility());
        assertEquals(message, activity.warningView.getText().toString());
        // postLayout staying visible means no upload was begun.
        assertEquals(View.VISIBLE, activity.postLayout.getVisibility());
    }

    @Test
    public void checksRunInOrderAndBadWordsClearTheField() throws Exception {
        PeldalixActivity activity = open(true);
        // Checks run in order: name, price, description, category, then photos. Each step below
        // corrects the field just refused in order to reach the next check.
        refused(activity, "Nama produk minimal 3 karakter. gunakan nama yang sopan ya.");

        fill(activity, "ANJING", "1500", "Pedas manis", 1);
        // A refused word not only refuses the upload but also empties the name field.
        refused(activity, "Nama produk minimal 3 karakter. gunakan nama yang sopan ya.");
        assertEquals("", activity.productNameInput.getText().toString());

        fill(activity, "Anjing goreng", "99", "Pedas manis", 1);
        refused(activity, "Harga produk minimal 3 karakter");
        // This name passes and stays, so the refusal is now about the price, which has only 2
        // characters.
        assertEquals("Anjing goreng", activity.productNameInput.getText().toString());
        // A price with a dash is emptied as it is typed and the price error stays hidden; the
        // empty price is then refused again.
        activity.priceInput.setText("15-00");
        assertEquals("", activity.priceInput.getText().toString());
        assertEquals(View.GONE, activity.priceError.getVisibility());
        refused(activity, "Harga produk minimal 3 karakter");

        fill(activity, "Anjing goreng", "1500", "Bodoh", 1);
        refused(activity, "Produk deskripsi minimal 3 karakter. gunakan kata yang sopan ya.");
        // A refused description is emptied as well.
        assertEquals("", activity.descriptionInput.getText().toString());

        fill(activity, "Anjing goreng", "1500", "Pedas manis", 0);
        refused(activity, "Pilih kategori produk");
        // Row 0 is refused while categoryError stays hidden; row 4 below shows that error, yet it
        // passes the category check.
        assertEquals(View.GONE, activity.categoryError.getVisibility());

        fill(activity, "Anjing goreng", "1500", "Pedas manis", 4);
        assertEquals(View.VISIBLE, activity.categoryError.getVisibility());
        refused(activity, "+ foto produk");
        // None of the refusals reached the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void uploadIsRefusedFrom2300To0010() throws Exception {
        PeldalixActivity activity = open(true);
        addPhoto(activity, true, false);
        fill(activity, "Nasi Goreng", "15000", "Pedas manis", 1);
        String busy = "Server Sibuk hingga jam 00:10, coba beberapa saat lagi.";
        // Both ends of the window are refused, 23:00 and 00:10, as well as the minutes between
        // them.
        int[][] refusedAt = {{23, 0}, {23, 59}, {0, 0}, {0, 10}};
        for (int[] time : refusedAt) {
            TestServer.clockAt(time[0], time[1]);
            activity.uploadButton.performClick();
            // Half a second of main-looper time is enough for the busy message to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(time[0] + ":" + time[1], TestServer.shows(activity.getWindow().getDecorView(), busy));
            assertEquals(View.VISIBLE, activity.postLayout.getVisibility());
            assertEquals(View.GONE, activity.warningView.getVisibility());
            // The night refusal uses only the message: no warning text and no shake.
            assertFalse(activity.shakeAnimator.isStarted());
            // Three seconds later the message must be gone, so each loop starts with it hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(TestServer.shows(activity.getWindow().getDecorView(), busy));
        }
        // Gives a background upload, had one been started, time to reach the server before the
        // check that none did.
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());

        // One minute on either side of the window is allowed.
        int[][] allowedAt = {{22, 59}, {0, 11}};
        for (int i = 0; i < allowedAt.length; i++) {
            TestServer.clockAt(allowedAt[i][0], allowedAt[i][1]);
            activity.uploadButton.performClick();
            assertEquals(View.GONE, activity.postLayout.getVisibility());
            // The server keeps every request, so after the allowed click at index i there are i +
            // 1 in total.
            int sent = i + 1;
            assertTrue(TestServer.waitFor(() -> server.requests.size() == sent));
        }
    }

    static void layOut(View view) {
        // An exact 2000 by 300 spec makes the RecyclerView lay out its children, so
        // findViewHolderForAdapterPosition can find a holder for each visible item.
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 2000, 300);
    }

    @Test
    public void fivePhotosHideTheAddButtonAndTheRemoveIconTakesOneOut() throws Exception {
        PeldalixActivity activity = open(true);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, activity.addPhotoView.getVisibility());
            // Shapes alternate, square first; the third photo comes from the camera and the rest
            // from the gallery.
            addPhoto(activity, i % 2 == 0, i == 2);
        }
        // At five photos the add view becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.addPhotoView.getVisibility());
        assertEquals(5, activity.photoList.getAdapter().getItemCount());

        List<Object> before = new ArrayList<>(activity.selectedPhotos);
        layOut(activity.photoList);
        // Removes the second photo through its own remove icon; the list must drop exactly that
        // entry and keep the others in order.
        activity.photoList.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.image_remove).performClick();
        // Laid out again so the child count reflects the removal.
        layOut(activity.photoList);
        assertEquals(4, activity.photoList.getAdapter().getItemCount());
        assertEquals(4, activity.photoList.getChildCount());
        before.remove(1);
        assertEquals(before, activity.selectedPhotos);

        // Position 3 is the last of the four remaining photos.
        activity.photoList.findViewHolderForAdapterPosition(3).itemView.findViewById(ViewIds.image_remove).performClick();
        before.remove(3);
        assertEquals(before, activity.selectedPhotos);

        activity.addPhotoView.performClick();
        choose(ViewIds.imageview1);
        choose(ViewIds.imageview2);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // 96 is uCrop's error result code. The error's message is shown and no photo is added,
        // leaving 3.
        shadowOf(activity).receiveResult(crop.intent, 96, new Intent().putExtra(UCrop.EXTRA_ERROR, new Exception("gambar rusak")));
        idle();
        assertTrue(TestServer.shows(activity.getWindow().getDecorView(), "gambar rusak"));
        assertEquals(3, activity.selectedPhotos.size());

        // a gallery that answers OK with no data leaves nothing to crop
        activity.addPhotoView.performClick();
        choose(ViewIds.imageview1);
        choose(ViewIds.imageview2);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(3, activity.selectedPhotos.size());
    }

    @Test
    public void leavingKeepsTheDescriptionDraftAndDeletesTheTemporaryImages() throws Exception {
        PeldalixActivity activity = open(false);
        // Without the permissions the screen asks with code 1000 and leaves the category spinner
        // without an adapter until the answer comes.
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(activity.categorySpinner.getAdapter());
        // All three results are 0, PackageManager.PERMISSION_GRANTED, and the spinner is then
        // filled.
        activity.onRequestPermissionsResult(1000, PERMISSIONS, new int[] {0, 0, 0});
        assertEquals(5, activity.categorySpinner.getAdapter().getCount());

        addPhoto(activity, true, false);
        addPhoto(activity, false, true);
        activity.descriptionInput.setText("Masih draf");
        // Closed here and taken out of started, so tearDown does not destroy it again.
        started.remove(0).pause().stop().destroy();
        // Leaving saves the description as a draft under add_des.
        assertEquals("Masih draf", app.getSharedPreferences("sp_seller", Context.MODE_PRIVATE).getString("add_des", null));
        assertFalse(activity.cameraFile.exists());
        // Leaving deletes the camera file and leaves the cache folder empty.
        assertEquals(0, activity.getCacheDir().list().length);

        PeldalixActivity again = open(true);
        // A new screen restores the draft.
        assertEquals("Masih draf", again.descriptionInput.getText().toString());
        again.descriptionInput.setText("");
        started.remove(0).pause().stop().destroy();
        // Leaving with an empty description keeps the earlier draft rather than clearing it.
        assertEquals("Masih draf", app.getSharedPreferences("sp_seller", Context.MODE_PRIVATE).getString("add_des", null));
    }

    @Test
    public void aRefusalIsToastedAndNoAnswerBringsTheFormBack() throws Exception {
        PeldalixActivity activity = open(true);
        addPhoto(activity, true, false);
        fill(activity, "Nasi Goreng", "15000", "Pedas manis", 1);
        server.reply(TestServer.UP, "{\"status\":false,\"message\":\"Batas produk paket Free (5) sudah penuh.\"}");
        activity.uploadButton.performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        // A status false reply is toasted with the server's message, and the screen still
        // finishes.
        assertEquals("Batas produk paket Free (5) sudah penuh.", ShadowToast.getTextOfLatestToast());
        // Walks every started activity; none may be the product list.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains("ListprodukActivity"));
        }

        PeldalixActivity offline = open(true);
        addPhoto(offline, true, false);
        fill(offline, "Nasi Goreng", "15000", "Pedas manis", 1);
        // Closed after open() and the photo, so only the upload itself fails to connect.
        server.close();
        offline.uploadButton.performClick();
        // The form hides on the click and comes back once the connection fails, with the
        // no-internet message shown and the screen kept open.
        assertEquals(View.GONE, offline.postLayout.getVisibility());
        assertTrue(TestServer.waitFor(() -> offline.postLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, offline.progressLayout.getVisibility());
        assertTrue(TestServer.shows(offline.getWindow().getDecorView(), "tidak ada internet"));
        assertFalse(offline.isFinishing());
    }
}
