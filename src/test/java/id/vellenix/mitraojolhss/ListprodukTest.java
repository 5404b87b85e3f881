/*
 * Checks the product list screen against the local test server, which serves the seller's product
 * JSON at LIST and answers delete and profile-upload requests. storeSeller writes the preferences
 * that registration and login would leave behind. open registers the list reply and waits for the
 * adapter, and cell lays the RecyclerView out at a fixed size so view holders exist to read and
 * click. The tests cover the grid and its price format, star badges, rebinding a reused cell,
 * delete with its position bookkeeping, the storage-permission path, and the once-a-day seller
 * photo change with its crop and upload.
 */
package id.vellenix.mitraojolhss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
import org.robolectric.shadows.ShadowAlertDialog;

import peldalix.click.ViewIds;

/** Job 6: the product list, its delete, and the seller photo change. */
@RunWith(RobolectricTestRunner.class)
public class ListprodukTest {
    /**
     * Product list address for contact 0812, the contact that storeSeller stores.
     */
    static final String LIST = TestServer.BASE + "/json/seller/0812.json";
    TestServer server;
    final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The default zone, restored in stop because a test may change it.
     */
    final TimeZone zone = TimeZone.getDefault();

    /**
     * Builds one product's JSON with every value as a string. The thumbnail is id_thumb.webp, and
     * list_img holds three images, id_1 to id_3, all under /files/0812/.
     */
    static String product(String id, String name, String harga, String star) {
        return "{\"s_id\":\"" + id + "\",\"seller_contact\":\"0812\",\"produk\":\"" + name + "\",\"des\":\"about " + name
                + "\",\"harga\":\"" + harga + "\",\"kec\":\"Cibinong\",\"star\":\"" + star + "\",\"produk_thumb\":\"" + id
                + "_thumb.webp\",\"produk_thumb_path\":\"/files/0812/\",\"list_img_path\":\"/files/0812/\",\"list_img\":[{\"img\":\""
                + id + "_1.webp\",\"scale\":\"1\"},{\"img\":\"" + id + "_2.webp\",\"scale\":\"1\"},{\"img\":\"" + id + "_3.webp\",\"scale\":\"1\"}]}";
    }

    /** Stores what Register and Home store: contact, PIN, the login reply as seller, cdn_url. */
    static void storeSeller(String star) {
        Context app = RuntimeEnvironment.getApplication();
        // Granting storage read lets the list load without a permission prompt. The permission
        // test denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // cdn_url is the server address plus BASE, so image loads reach the test server and can be
        // awaited with last.
        app.getSharedPreferences("sp_seller", Context.MODE_PRIVATE).edit()
                .putString("seller_contact", "0812").putString("pin", "123456")
                .putString("cdn_url", System.getProperty("seller.server") + "/" + TestServer.BASE)
                .putString("seller", "{\"status\":true,\"seller_name\":\"Toko Ani\",\"seller_contact\":\"0812\",\"kec\":\"Bojong\","
                        + "\"star\":\"" + star + "\",\"seller_thumb\":\"s.webp\",\"seller_thumb_path\":\"/files/0812/\"}").commit();
    }

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        TimeZone.setDefault(zone);
        server.close();
    }

    ListprodukActivity open(Intent intent, String json) throws Exception {
        // The reply is registered before the activity starts, because the load begins during
        // setup.
        server.reply(LIST, json);
        ActivityController<ListprodukActivity> c = Robolectric.buildActivity(ListprodukActivity.class, intent).setup();
        started.add(c);
        ListprodukActivity a = c.get();
        // Waits for the adapter, which marks that the list answer has been handled.
        assertTrue(TestServer.waitFor(() -> a.productAdapter != null));
        return a;
    }

    static View cell(ListprodukActivity a, int position) {
        RecyclerView rv = a.recyclerView;
        // Measuring at 1080 by 4000 and laying out makes the RecyclerView create holders for the
        // positions the tests read. Without this, findViewHolderForAdapterPosition finds none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsTheSellersProductsAndWarmFetchesTheNewestImages() throws Exception {
        storeSeller("1");
        ListprodukActivity a = open(new Intent().putExtra("warm", true),
                "[" + product("p1", "Nasi Goreng", "1500000", "1") + "," + product("p2", "Es Teh", "3000", "1") + "]");
        assertEquals("2", a.totalText.getText().toString());
        assertEquals("Toko Ani", a.sellerNameText.getText().toString());
        assertEquals("Bojong", a.locationText.getText().toString());
        View first = cell(a, 0);
        assertEquals(2, a.recyclerView.getChildCount());
        assertEquals("Nasi Goreng", text(first, ViewIds.text_nama));
        // Prices are grouped in thousands with dots: 1500000 shows as 1.500.000 and 3000 as 3.000.
        assertEquals("1.500.000", text(first, ViewIds.text_harga));
        assertEquals("Cibinong", text(first, ViewIds.text_kec));
        assertEquals("3.000", text(cell(a, 1), ViewIds.text_harga));
        // The grid has two columns across 1080 px, so the first cell ends by x = 540.
        assertTrue(first.getRight() <= 540);
        // warm: the newest product's three images and thumbnail, then the notice
        assertTrue(TestServer.waitFor(() -> server.last(TestServer.BASE + "/files/0812/p2_thumb.webp") != null
                && server.last(TestServer.BASE + "/files/0812/p2_3.webp") != null));
        // p1's full images are never requested. Only p2, the last in the list, is fetched ahead.
        assertNull(server.last(TestServer.BASE + "/files/0812/p1_1.webp"));
        assertTrue(TestServer.shows(a.getWindow().getDecorView(), "jam 00:00 produk terbaru akan listing"));
        // the header photo and the cells' thumbnails come from cdn_url
        assertTrue(TestServer.waitFor(() -> server.last(TestServer.BASE + "/files/0812/s.webp") != null
                && server.last(TestServer.BASE + "/files/0812/p1_thumb.webp") != null));

        cell(a, 1).findViewById(ViewIds.cardview1).performClick();
        Intent gambar = shadowOf(a).getNextStartedActivity();
        assertEquals(GambarActivity.class.getName(), gambar.getComponent().getClassName());
        // The map extra carries the product's fields, so its s_id identifies the tapped cell.
        assertEquals("p2", ((java.util.Map<?, ?>) gambar.getSerializableExtra("map")).get("s_id"));
    }

    @Test
    public void starBadgeFollowsStarValues() throws Exception {
        storeSeller("2");
        // Seller star 2 sets the header badge text. In the cells, star 0 hides the badge, star 1
        // shows "Star+", and star 2 shows the header's text, each on its own background colour.
        ListprodukActivity a = open(new Intent(), "[" + product("p0", "Nol", "1", "0") + "," + product("p1", "Satu", "1", "1")
                + "," + product("p2", "Dua", "1", "2") + "]");
        // Without the "warm" extra, no listing notice appears.
        assertFalse(TestServer.shows(a.getWindow().getDecorView(), "jam 00:00 produk terbaru akan listing"));
        assertEquals("JekFood", a.starText.getText().toString());
        assertEquals(View.VISIBLE, a.starText.getVisibility());
        TextView none = cell(a, 0).findViewById(ViewIds.text_star);
        TextView plus = cell(a, 1).findViewById(ViewIds.text_star);
        TextView food = cell(a, 2).findViewById(ViewIds.text_star);
        assertEquals(View.INVISIBLE, none.getVisibility());
        assertEquals(View.VISIBLE, plus.getVisibility());
        assertEquals("Star+", plus.getText().toString());
        assertEquals(0xFFE74C3C, ((GradientDrawable) plus.getBackground()).getColor().getDefaultColor());
        assertEquals("JekFood", food.getText().toString());
        assertEquals(0xFF2ECC71, ((GradientDrawable) food.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aCellReboundToAProductWithoutThumbnailShowsNoImage() throws Exception {
        storeSeller("0");
        Context app = RuntimeEnvironment.getApplication();
        File thumb = new File(app.getCacheDir(), "files/0812/p1_thumb.webp");
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("sp_seller", Context.MODE_PRIVATE).edit().putString("cdn_url", "file://" + app.getCacheDir()).commit();
        // p2 has its produk_thumb key removed.
        ListprodukActivity a = open(new Intent(), "[" + product("p1", "A", "1", "0") + ","
                + product("p2", "B", "2", "0").replace("\"produk_thumb\":\"p2_thumb.webp\",", "") + "]");
        ImageView image = cell(a, 0).findViewById(ViewIds.imageview1);
        assertTrue(TestServer.waitFor(() -> image.getDrawable() != null));
        // Rebinding the holder that showed p1 to position 1 must clear the old image, because p2
        // has no thumbnail to replace it.
        a.productAdapter.onBindViewHolder(a.recyclerView.getChildViewHolder(cell(a, 0)), 1);
        assertEquals("B", text(cell(a, 0), ViewIds.text_nama));
        assertNull(image.getDrawable());
    }

    @Test
    public void deleteRemovesTheChosenProductAndKeepsTheOthersPositions() throws Exception {
        storeSeller("0");
        ListprodukActivity a = open(new Intent(), "[" + product("p1", "A", "1", "0") + "," + product("p2", "B", "2", "0")
                + "," + product("p3", "C", "3", "0") + "]");
        // Seller star 0 hides the header badge.
        assertEquals(View.INVISIBLE, a.starText.getVisibility());

        // A delete answer with status false leaves the list and its total of 3 as they were.
        server.reply(TestServer.DEL, "{\"status\":false,\"message\":\"Produk tidak ditemukan.\"}");
        cell(a, 1).findViewById(ViewIds.image_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitFor(() -> server.last(TestServer.DEL) != null));
        RecordedRequest del = server.last(TestServer.DEL);
        // The delete is sent as a JSON body with the product's s_id, the stored PIN and the
        // contact.
        assertEquals("application/json; charset=utf-8", del.getHeader("Content-Type"));
        String body = del.getBody().readUtf8();
        assertTrue(body, body.contains("\"s_id\":\"p2\"") && body.contains("\"pin\":\"123456\"") && body.contains("\"seller_contact\":\"0812\""));
        // Runs the main-thread handling of the reply before the total is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("3", a.totalText.getText().toString());

        server.reply(TestServer.DEL, "{\"status\":true}");
        cell(a, 1).findViewById(ViewIds.image_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After a true answer, the middle product is gone: C moves up to position 1 and A stays at
        // 0.
        assertTrue(TestServer.waitFor(() -> "2".equals(a.totalText.getText().toString())));
        assertEquals("C", text(cell(a, 1), ViewIds.text_nama));
        assertEquals("A", text(cell(a, 0), ViewIds.text_nama));
        assertEquals(2, a.recyclerView.getChildCount());

        // the cell that moved up now removes and opens the product it shows
        cell(a, 1).findViewById(ViewIds.image_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitFor(() -> "1".equals(a.totalText.getText().toString())));
        // The request names p3, so the cell's listener follows the shifted position.
        assertTrue(server.last(TestServer.DEL).getBody().readUtf8().contains("\"s_id\":\"p3\""));
        assertEquals("A", text(cell(a, 0), ViewIds.text_nama));
        // Cell 0 still opens p1.
        cell(a, 0).findViewById(ViewIds.cardview1).performClick();
        assertEquals("p1", ((java.util.Map<?, ?>) shadowOf(a).getNextStartedActivity().getSerializableExtra("map")).get("s_id"));
    }

    @Test
    public void withoutStoragePermissionTheListWaitsForTheAnswerThenShowsOffline() throws Exception {
        storeSeller("0");
        // Overrides storeSeller's grant so the activity has to ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ListprodukActivity> c = Robolectric.buildActivity(ListprodukActivity.class).setup();
        started.add(c);
        ListprodukActivity a = c.get();
        // Without the permission, the screen asks with request code 1000 and keeps its placeholder
        // texts until the answer comes.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals("Nama Toko", a.sellerNameText.getText().toString());
        // The server is closed before the answer arrives, so the load that follows fails.
        server.close();
        // A denial (-1) still fills the header from the stored seller and then tries the network.
        // This ends with the offline snackbar and a total of 0.
        a.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("Toko Ani", a.sellerNameText.getText().toString());
        assertTrue(TestServer.waitFor(() -> TestServer.shows(a.getWindow().getDecorView(), "tidak ada internet")));
        assertEquals("0", a.totalText.getText().toString());
    }

    /**
     * Taps the profile row, checks that the dialog shows the stored seller name, and returns the
     * dialog's change-photo text.
     */
    TextView ganti(ListprodukActivity a) {
        a.profileLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Toko Ani", ((TextView) dialog.findViewById(ViewIds.textview1)).getText().toString());
        return dialog.findViewById(ViewIds.text_ganti);
    }

    @Test
    public void sellerPhotoChangesOnceADayOutsideMidnightAndUploads() throws Exception {
        storeSeller("0");
        ListprodukActivity a = open(new Intent(), "[]");
        // At noon the change is allowed. It opens a picker and stamps today's date, in ddMMyyyy
        // form, under last_update_foto.
        TestServer.clockAt(12, 0);
        ganti(a).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(new SimpleDateFormat("ddMMyyyy").format(new Date()), a.sellerPrefs.getString("last_update_foto", ""));

        File picked = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning a picked file starts UCrop's crop activity with request code 69, writing to
        // cropOutputPath.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(UCrop.class.getPackage().getName() + ".UCropActivity", crop.intent.getComponent().getClassName());
        // The crop output file is written by hand because no crop activity runs here.
        try (FileOutputStream out = new FileOutputStream(a.cropOutputPath)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.reply(TestServer.PROFILE, "{\"status\":true,\"seller_thumb\":\"new.webp\",\"seller_thumb_path\":\"/files/0812/\"}");
        // The crop result triggers a multipart upload that names the file under seller_thumb and
        // carries the PIN. The new thumbnail named in the answer is then loaded.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(a.cropOutputPath))));
        assertTrue(TestServer.waitFor(() -> server.last(TestServer.PROFILE) != null));
        String body = server.last(TestServer.PROFILE).getBody().readUtf8();
        assertTrue(body.contains("name=\"seller_thumb\"; filename=\"" + new File(a.cropOutputPath).getName()));
        assertTrue(body.contains("name=\"pin\"") && body.contains("123456"));
        assertTrue(TestServer.waitFor(() -> server.last(TestServer.BASE + "/files/0812/new.webp") != null));

        // a second change the same day, and one at 00:05, are refused
        ganti(a).performClick();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertTrue(TestServer.waitFor(() -> TestServer.shows(a.getWindow().getDecorView(), "coba lagi besok, hanya 1x perhari.")));
        // At 00:05 the change is refused with the busy message even with the daily stamp cleared,
        // so the time check is separate from the once-a-day check.
        TestServer.clockAt(0, 5);
        a.sellerPrefs.edit().remove("last_update_foto").commit();
        ganti(a).performClick();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertTrue(TestServer.waitFor(() -> TestServer.shows(a.getWindow().getDecorView(), "Server Sibuk, cobalah beberapa saat lagi")));
    }
}
