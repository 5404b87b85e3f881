/*
 * Drives RegisActivity under Robolectric against a TestServer that answers the config,
 * registration and PIN-check paths, with a fresh server for each test. open queues the config
 * reply, builds the activity and waits until that reply lands in responseData. Each test then
 * types into the form, clicks, and uses TestServer.waitFor to idle the main looper until the
 * network reply shows on screen. Assertions read the visible warning text, view visibility, the
 * request bodies the server recorded, the started Intent and the sp_seller preferences. Every
 * built controller is kept so tearDown can wind it down before the server closes.
 */
package id.vellenix.mitraojolhss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: a new seller registers, gets the PIN by WhatsApp and verifies it. */
@RunWith(RobolectricTestRunner.class)
public class RegisTest {
    /**
     * User check is on, but the list holds only an entry that is not the test device's id, so the
     * screen stays open; the block case is tested separately below.
     */
    private static final String CONFIG_OPEN = "{\"status\":true,\"user_cek\":true,\"list_user\":[\"someone-else\"]}";
    /**
     * A successful registration reply; its message is what the screen is expected to show as the
     * warning once the PIN panel appears.
     */
    private static final String REG_OK = "{\"status\":true,\"seller_contact\":\"081234567890\",\"message\":\"PIN dikirim ke WhatsApp\"}";

    private TestServer server;
    /**
     * Filled by open so that tearDown can pause, stop and destroy every activity a test built,
     * including several in one test.
     */
    private final List<ActivityController<RegisActivity>> started = new ArrayList<>();

    /**
     * TestServer.start also sets the seller.server system property to the new port, so this must
     * run before any activity is built.
     */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<RegisActivity> controller : started) {
            try {
                // An activity the test already finished may throw on these lifecycle steps; the
                // exception is swallowed so the remaining controllers and the server still get
                // closed.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // close also clears seller.server, so the next test's server is not shadowed by a stale
        // port.
        server.close();
    }

    private RegisActivity open(String config) throws Exception {
        // The reply must be queued before setup, because building the activity is what sends the
        // config request.
        server.reply(TestServer.CONFIG, config);
        ActivityController<RegisActivity> controller = Robolectric.buildActivity(RegisActivity.class).setup();
        started.add(controller);
        RegisActivity activity = controller.get();
        // Config replies arrive on okhttp's threads, so the looper is idled until responseData
        // holds "status"; a missing reply fails the test here instead of later.
        assertTrue(TestServer.waitFor(() -> activity.responseData.containsKey("status")));
        return activity;
    }

    private static void type(RegisActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Sets every field the submit check reads; kec is a spinner position, where 0 is the entry
     * that fails the district check.
     */
    private static void fill(RegisActivity activity, String name, String contact, int kec, boolean agree) throws Exception {
        type(activity, R.id.et_seller_name, name);
        type(activity, R.id.et_seller_contact, contact);
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(kec);
        CheckBox terms = activity.findViewById(R.id.checkbox1);
        // performClick toggles the box, so it is clicked only when its state differs from agree;
        // clicking unconditionally would flip an already correct box.
        if (terms.isChecked() != agree) {
            terms.performClick();
        }
        // The supplier is true at once, so this idles the main looper exactly once, letting posted
        // work such as the spinner's selection callback run before the caller submits.
        TestServer.waitFor(() -> true);
    }

    private static String warning(RegisActivity activity) {
        TextView warning = activity.findViewById(R.id.text_warning);
        // A hidden warning reads as "", so tests can assert that no message is showing with a
        // plain equality check.
        return warning.getVisibility() == View.VISIBLE ? warning.getText().toString() : "";
    }

    private static boolean shown(RegisActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newSellerRegistersVerifiesThePinAndHomeOpensWithContactAndPinStored() throws Exception {
        server.reply(TestServer.REG, REG_OK)
                .reply(TestServer.PIN, "{\"status\":true,\"message\":\"Verifikasi berhasil.\"}");
        RegisActivity activity = open(CONFIG_OPEN);
        assertFalse(shown(activity, R.id.linear_pin));
        assertFalse(shown(activity, R.id.linear_progress));

        // Spinner position 3 is expected to go out as kec "simpur" in the registration body
        // checked below.
        fill(activity, "Warung Sari", "081234567890", 3, true);
        activity.findViewById(R.id.mb_regis).performClick();
        // Right after the click, before any reply is handled, the progress panel replaces the
        // register button.
        assertTrue(shown(activity, R.id.linear_progress));
        assertFalse(shown(activity, R.id.mb_regis));
        assertTrue(TestServer.waitFor(() -> shown(activity, R.id.linear_pin)));
        assertFalse(shown(activity, R.id.linear_reg));
        assertFalse(shown(activity, R.id.linear_progress));
        assertEquals("PIN dikirim ke WhatsApp", warning(activity));
        String reg = server.last(TestServer.REG).getBody().readUtf8();
        assertTrue(reg, reg.contains("\"seller_name\":\"Warung Sari\"") && reg.contains("\"seller_contact\":\"081234567890\"")
                && reg.contains("\"kec\":\"simpur\""));

        // Typed in mixed case; the request body and the stored preference below both expect the
        // lower-case "ab12c3".
        type(activity, R.id.et_pin, "Ab12C3");
        activity.findViewById(R.id.mb_verif).performClick();
        assertTrue(TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String pin = server.last(TestServer.PIN).getBody().readUtf8();
        assertTrue(pin, pin.contains("\"pin\":\"ab12c3\"") && pin.contains("\"seller_contact\":\"081234567890\""));
        // A verified PIN leaves both the contact and the PIN in sp_seller, which StartTest's
        // launch relies on to open HomeActivity.
        SharedPreferences seller = RuntimeEnvironment.getApplication().getSharedPreferences("sp_seller", Context.MODE_PRIVATE);
        assertEquals("081234567890", seller.getString("seller_contact", null));
        assertEquals("ab12c3", seller.getString("pin", null));
    }

    @Test
    public void formChecksRunInOrderWithTheirMessagesAndTheEighthSubmitCloses() throws Exception {
        RegisActivity activity = open(CONFIG_OPEN);
        View submit = activity.findViewById(R.id.mb_regis);
        String[] messages = {
            "Nama toko, warung, seller atau ojol minimal 3 karakter. gunakan nama yang sopan ya.",
            "nomor minimal 10 karakter",
            "pilih kecamatan tempat utama transaksi. produk kamu  juga tersedia pada semua kecamatan.",
            "centang syarat penggunaan",
        };
        // each step mends the previous failure and leaves the next one
        fill(activity, "Wa", "0812345678", 1, true);
        submit.performClick();
        assertEquals(messages[0], warning(activity));
        // Each failed check vibrates for 100 ms and starts the shake animation.
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(activity.shakeAnimator.isStarted());

        fill(activity, "AnJiNg", "0812345678", 1, true);
        submit.performClick();
        // The refused word is matched regardless of case and the name field is emptied, yet the
        // shown message is the short-name one.
        assertEquals("bad word cleared", "", ((EditText) activity.findViewById(R.id.et_seller_name)).getText().toString());
        assertEquals(messages[0], warning(activity));

        fill(activity, "Warung Sari", "081234567", 1, true);
        submit.performClick();
        assertEquals(messages[1], warning(activity));

        fill(activity, "Warung Sari", "0812345678", 0, true);
        submit.performClick();
        assertEquals(messages[2], warning(activity));

        // Position 11 is the last of the spinner's 12 entries.
        fill(activity, "Warung Sari", "0812345678", 11, false);
        submit.performClick();
        assertEquals(messages[3], warning(activity));
        // None of the local failures reached the server.
        assertNull("nothing sent", server.last(TestServer.REG));

        // These are the 6th and 7th submits; the activity still stays open.
        submit.performClick();
        submit.performClick();
        assertFalse(activity.isFinishing());
        // The 8th failed submit finishes the activity.
        submit.performClick();
        assertTrue("8th submit closes", activity.isFinishing());
    }

    @Test
    public void refusedOrOfflineRegistrationBringsTheFormBackWithTheMessage() throws Exception {
        server.reply(TestServer.REG, "{\"status\":false,\"message\":\"Nomor sudah terdaftar dan aktif.\"}");
        RegisActivity activity = open(CONFIG_OPEN);
        fill(activity, "Warung Sari", "081234567890", 2, true);
        activity.findViewById(R.id.mb_regis).performClick();
        // The register button coming back marks that the refusal was handled; the form stays and
        // the PIN panel is not shown.
        assertTrue(TestServer.waitFor(() -> shown(activity, R.id.mb_regis)));
        assertEquals("Nomor sudah terdaftar dan aktif.", warning(activity));
        assertTrue(shown(activity, R.id.linear_reg));
        assertFalse(shown(activity, R.id.linear_pin));
        assertFalse(shown(activity, R.id.linear_progress));

        // With the server shut down the request fails, and the screen reports "internet offline"
        // instead of a server message.
        server.close();
        activity.findViewById(R.id.mb_regis).performClick();
        assertTrue(TestServer.waitFor(() -> shown(activity, R.id.mb_regis)));
        assertEquals("internet offline", warning(activity));
        assertFalse(shown(activity, R.id.linear_progress));
    }

    @Test
    public void pinNeedsSixCharactersAWrongOneBringsTheButtonBackAndTheSeventhTryCloses() throws Exception {
        server.reply(TestServer.REG, REG_OK)
                .reply(TestServer.PIN, "{\"status\":false,\"message\":\"PIN salah. Cek inbox WhatsApp.\"}");
        RegisActivity activity = open(CONFIG_OPEN);
        fill(activity, "Warung Sari", "081234567890", 5, true);
        activity.findViewById(R.id.mb_regis).performClick();
        assertTrue(TestServer.waitFor(() -> shown(activity, R.id.linear_pin)));
        View verify = activity.findViewById(R.id.mb_verif);

        // Five characters are rejected on the device: the warning appears and no PIN request is
        // sent; this counts as the first try.
        type(activity, R.id.et_pin, "12345");
        verify.performClick();
        assertEquals("pin 6 karakter. cek inbox whatsapp", warning(activity));
        assertNull(server.last(TestServer.PIN));

        // Tries 2 to 6 reach the server; the verify button hides while each request is pending and
        // returns with the server's message.
        for (int tryNo = 2; tryNo <= 6; tryNo++) {
            type(activity, R.id.et_pin, "654321");
            verify.performClick();
            assertFalse(shown(activity, R.id.mb_verif));
            assertTrue(TestServer.waitFor(() -> shown(activity, R.id.mb_verif)));
            assertEquals("PIN salah. Cek inbox WhatsApp.", warning(activity));
        }
        assertFalse(activity.isFinishing());
        // The 7th click closes the activity, with "654321" still in the field, and nothing was
        // saved to sp_seller.
        verify.performClick();
        assertTrue("7th try closes", activity.isFinishing());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("sp_seller", Context.MODE_PRIVATE)
                .getString("seller_contact", null));
    }

    @Test
    public void aBlockedDeviceIsTurnedAwayOnlyWhenUserCheckIsOn() throws Exception {
        // The list entries below use the upper-case form of this id, and the blocked case still
        // matches it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        RegisActivity unchecked = open("{\"status\":true,\"user_cek\":false,\"list_user\":[\"A1B2C3D4\"]}");
        // One looper pass, so any posted turn-away would already have run.
        TestServer.waitFor(() -> true);
        assertFalse(unchecked.isFinishing());

        RegisActivity blocked = open("{\"status\":true,\"user_cek\":true,\"list_user\":[\"x\",\"A1B2C3D4\"]}");
        // The refusal appears as text in the window's view tree, found by TestServer.shows, and
        // the activity then finishes.
        assertTrue(TestServer.waitFor(() -> TestServer.shows(blocked.getWindow().getDecorView(), "Maaf, anda tidak bisa akses aplikasi ini.")));
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void ticksFollowTypingAndADashClearsTheNumber() throws Exception {
        RegisActivity activity = open(CONFIG_OPEN);
        // The name tick appears from 3 characters on.
        type(activity, R.id.et_seller_name, "Wa");
        assertFalse(shown(activity, R.id.tv_nama_valid));
        type(activity, R.id.et_seller_name, "War");
        assertTrue(shown(activity, R.id.tv_nama_valid));

        // The number tick needs at least 10 digits, and typing a dash empties the field and drops
        // the tick.
        type(activity, R.id.et_seller_contact, "081234567");
        assertFalse(shown(activity, R.id.tv_nomor_valid));
        type(activity, R.id.et_seller_contact, "0812345678");
        assertTrue(shown(activity, R.id.tv_nomor_valid));
        type(activity, R.id.et_seller_contact, "0812-345678");
        assertEquals("", ((EditText) activity.findViewById(R.id.et_seller_contact)).getText().toString());
        assertFalse(shown(activity, R.id.tv_nomor_valid));

        Spinner kec = activity.findViewById(R.id.spinner1);
        // Position 0 is the entry that clears the district tick; positions 1 to 11 set it.
        assertEquals(12, kec.getCount());
        kec.setSelection(4);
        // The spinner's selection callback is posted, so the looper is idled until the tick
        // follows.
        assertTrue(TestServer.waitFor(() -> shown(activity, R.id.tv_kec_valid)));
        kec.setSelection(0);
        assertTrue(TestServer.waitFor(() -> !shown(activity, R.id.tv_kec_valid)));

        // The PIN tick shows only for exactly 6 characters: 5 and 7 both hide it.
        type(activity, R.id.et_pin, "12345");
        assertFalse(shown(activity, R.id.text_pin_valid));
        type(activity, R.id.et_pin, "123456");
        assertTrue(shown(activity, R.id.text_pin_valid));
        type(activity, R.id.et_pin, "1234567");
        assertFalse(shown(activity, R.id.text_pin_valid));
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        RegisActivity activity = open(CONFIG_OPEN);
        // Back only opens a confirmation; the activity finishes only after the positive button.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("keluar ?", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
        assertTrue(activity.isFinishing());
    }
}
