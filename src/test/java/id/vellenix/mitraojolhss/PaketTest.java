/*
 * Drives the package screen under Robolectric against a local test server that answers the login
 * call with a canned seller reply. Each test opens the screen through open(), which waits for that
 * reply to fill the upgrade spinner. It then picks rows with choose(), clicks the upgrade button
 * and checks the views, the JSON bodies the server recorded and the seller preferences.
 * Controllers are kept so tearDown can close them before the server is closed and the default time
 * zone is put back.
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
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 8: the package details from the login reply, and the upgrade with its rules. */
@RunWith(RobolectricTestRunner.class)
public class PaketTest {
    /**
     * Canned login reply. Its upgrade field is itself a JSON string with two rows: a placeholder
     * with an empty detail and a Basic row. A filled spinner therefore has exactly 2 entries, and
     * row 1 is the only one that can be bought. The star value "1" is expected to show as " Ya".
     */
    static final String LOGIN = "{\"status\":true,\"seller_name\":\"Toko Ani\",\"seller_contact\":\"081234567890\","
            + "\"kec\":\"Kec Satu\",\"package\":\"Free\",\"package_expiry\":\"2027-01-31\",\"limit_insert\":\"5\","
            + "\"star\":\"1\",\"upgrade\":\"[{\\\"paket\\\":\\\"--pilih--\\\",\\\"detail\\\":\\\"\\\"},"
            + "{\\\"paket\\\":\\\"Basic\\\",\\\"detail\\\":\\\"Basic: 20 produk\\\"}]\",\"note_upgrade\":\"Bayar lewat QRIS\"}";

    TestServer server;
    /**
     * Every controller open() builds is listed here, so tearDown can close each one even after an
     * assertion fails.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    SharedPreferences seller;
    /**
     * Default time zone as it was when the test instance was made, put back after tests that move
     * the clock.
     */
    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Every test gets the LOGIN reply; tests that upgrade add their own UPGRADE reply before
        // opening the screen.
        server = TestServer.start().reply(TestServer.LOGIN, LOGIN);
        seller = RuntimeEnvironment.getApplication().getSharedPreferences("sp_seller", Context.MODE_PRIVATE);
        // The screen sends the contact and pin stored here, and the tests check both in the
        // recorded bodies.
        seller.edit().putString("seller_contact", "081234567890").putString("pin", "123456").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Restored here as well as inside the test, so an assertion that fails before the test's
        // own restore does not leave the moved clock for the next test.
        TimeZone.setDefault(zone);
        for (ActivityController<?> c : started) {
            try {
                // Any lifecycle step may throw for a controller; the exception is dropped so the
                // remaining controllers are still closed and the server still shuts down.
                c.pause().stop().destroy();
            } catch (Exception ignored) {
            }
        }
        // Puts AppCompat's night mode back to following the system, so a mode set while a screen
        // ran does not carry into the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        server.close();
    }

    /** The package screen once the login reply has filled it. */
    PaketActivity open() throws Exception {
        ActivityController<PaketActivity> c = Robolectric.buildActivity(PaketActivity.class).setup();
        started.add(c);
        PaketActivity paket = c.get();
        // setup() can return before the login reply is handled. A spinner count of 2 shows both
        // upgrade rows from LOGIN have loaded, so later assertions see filled views.
        assertTrue(TestServer.waitFor(() -> paket.upgradeSpinner.getCount() == 2));
        return paket;
    }

    void choose(PaketActivity paket, int row) {
        paket.upgradeSpinner.setSelection(row);
        // Selection callbacks are posted to the main looper, so it is drained before the caller
        // checks the detail views.
        ShadowLooper.idleMainLooper();
    }

    boolean snackbar(PaketActivity paket, String text) throws Exception {
        // Polls, since the snackbar can appear only after a background call or check finishes.
        return TestServer.waitFor(() -> TestServer.shows(paket.getWindow().getDecorView(), text));
    }

    @Test
    public void packageDetailsAreFilledFromTheLoginReply() throws Exception {
        PaketActivity paket = open();
        assertEquals("Toko Ani", paket.sellerNameText.getText().toString());
        assertEquals("081234567890", paket.sellerContactText.getText().toString());
        assertEquals("Kec Satu", paket.kecText.getText().toString());
        assertEquals("Free", paket.packageText.getText().toString());
        assertEquals("2027-01-31", paket.expiryText.getText().toString());
        assertEquals("5", paket.limitInsertText.getText().toString());
        assertEquals(" Ya", paket.starText.getText().toString());
        assertEquals("Bayar lewat QRIS", paket.noteText.getText().toString());
        // The login request must carry the pin stored in setUp.
        JSONObject sent = new JSONObject(server.last(TestServer.LOGIN).getBody().readUtf8());
        assertEquals("123456", sent.getString("pin"));
        assertEquals(View.VISIBLE, paket.upButton.getVisibility());
        assertEquals(View.GONE, paket.progressLayout.getVisibility());

        // Row 1 shows its detail and the validity text; going back to the placeholder row hides
        // and clears them again.
        choose(paket, 1);
        assertEquals(View.VISIBLE, paket.katValidText.getVisibility());
        assertEquals("Basic: 20 produk", paket.detailText.getText().toString());
        choose(paket, 0);
        assertEquals(View.GONE, paket.katValidText.getVisibility());
        assertEquals("", paket.detailText.getText().toString());

        // With no upgrade in progress, back finishes the screen without asking.
        paket.onBackPressed();
        assertTrue("back outside loading just leaves", paket.isFinishing());
    }

    @Test
    public void upgradeOpensThePaymentPage() throws Exception {
        server.reply(TestServer.UPGRADE, "{\"status\":true,\"qr_code_url\":\"http://pay.test/pay/7\"}");
        PaketActivity paket = open();
        choose(paket, 1);
        paket.upButton.performClick();
        // The button gives way to the progress layout on the click itself, before any reply
        // arrives.
        assertEquals(View.VISIBLE, paket.progressLayout.getVisibility());
        assertEquals(View.GONE, paket.upButton.getVisibility());
        assertTrue(TestServer.waitFor(paket::isFinishing));
        JSONObject sent = new JSONObject(server.last(TestServer.UPGRADE).getBody().readUtf8());
        assertEquals("Basic", sent.getString("package"));
        assertEquals("081234567890", sent.getString("seller_contact"));
        assertEquals("123456", sent.getString("pin"));
        // A successful upgrade records today as ddMMyyyy in last_upgrade, the value the once-a-day
        // rule in the next test is driven by.
        assertEquals(new SimpleDateFormat("ddMMyyyy").format(new Date()), seller.getString("last_upgrade", ""));
        Intent page = shadowOf(paket).getNextStartedActivity();
        assertEquals(WebsayaActivity.class.getName(), page.getComponent().getClassName());
        // The payment page gets the reply's qr_code_url in the myweb extra.
        assertEquals("http://pay.test/pay/7", page.getStringExtra("myweb"));
    }

    @Test
    public void upgradeRefusedOnRowZeroAtNightAndTwiceADay() throws Exception {
        server.reply(TestServer.UPGRADE, "{\"status\":true,\"qr_code_url\":\"http://pay.test/pay/7\"}");
        PaketActivity paket = open();
        // On the placeholder row the click is ignored and the button stays.
        paket.upButton.performClick();
        assertEquals(View.VISIBLE, paket.upButton.getVisibility());

        // 00:05 is at night, so even a valid row is refused with the busy snackbar.
        TestServer.clockAt(0, 5);
        choose(paket, 1);
        paket.upButton.performClick();
        assertTrue(snackbar(paket, "server sibuk, coba beberapa saat lagi"));
        // Clock back to normal before testing the daily limit, so the refusal below comes from
        // last_upgrade alone.
        TimeZone.setDefault(zone);

        // Pretends an upgrade already happened today.
        seller.edit().putString("last_upgrade", new SimpleDateFormat("ddMMyyyy").format(new Date())).commit();
        paket.upButton.performClick();
        assertTrue(snackbar(paket, "coba lagi besok, hanya 1x perhari."));
        // None of the three refused clicks reached the server.
        assertNull(server.last(TestServer.UPGRADE));
        assertEquals(View.VISIBLE, paket.upButton.getVisibility());
        assertFalse(paket.isFinishing());
    }

    @Test
    public void unpaidOrOfflineUpgradeBringsTheButtonBackAndBackAsksWhileLoading() throws Exception {
        server.reply(TestServer.UPGRADE, "{\"status\":false,\"message\":\"gagal\"}");
        PaketActivity paket = open();
        choose(paket, 1);
        paket.upButton.performClick();
        // Back while the upgrade is loading asks to confirm leaving instead of finishing.
        paket.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("keluar ?", shadowOf(ask).getMessage().toString());
        // Dismissing the question keeps the screen; the status false reply then brings the button
        // back and hides the progress.
        ask.dismiss();
        assertTrue(TestServer.waitFor(() -> paket.upButton.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, paket.progressLayout.getVisibility());
        assertFalse(paket.isFinishing());

        // Clears any last_upgrade so the second screen's click is not refused by the daily rule
        // before it reaches the network.
        seller.edit().remove("last_upgrade").commit();
        PaketActivity offline = open();
        // Closed after open(), so the login has already been answered and only the upgrade call
        // fails to connect.
        server.close();
        choose(offline, 1);
        offline.upButton.performClick();
        assertTrue(snackbar(offline, "tidak ada internet"));
        assertEquals(View.VISIBLE, offline.upButton.getVisibility());
        assertEquals(View.GONE, offline.progressLayout.getVisibility());
    }
}
