/*
 * Checks HomeActivity against the local test server, which answers the login and config requests
 * with canned JSON. setUp stores a contact, a PIN and a readme flag in "sp_seller" and sets a
 * device id, so Home starts logged in with its notice already read. Each test registers replies
 * before opening Home, waits for the asynchronous answers with TestServer.waitFor, and reads the
 * intents Home starts through Robolectric's shadow. tearDown destroys every opened controller and
 * resets the night mode.
 */
package id.vellenix.mitraojolhss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 4: Home's login and config answers, its notice, drawer, theme buttons and cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Login answer used by most tests. The first test expects Home to store this exact string
     * under "seller".
     */
    static final String SELLER = "{\"status\":true,\"seller_name\":\"Toko Ani\",\"seller_contact\":\"081234567890\"}";

    TestServer server;
    final List<ActivityController<?>> started = new ArrayList<>();
    SharedPreferences seller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        seller = RuntimeEnvironment.getApplication().getSharedPreferences("sp_seller", Context.MODE_PRIVATE);
        // the phone's device id, which Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "A1B2C3D4E5F60718");
        // Setting readme to "true" keeps the notice dialog from showing. The notice test removes
        // it.
        seller.edit().putString("seller_contact", "081234567890").putString("pin", "123456").putString("readme", "true").commit();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (Exception ignored) {
            }
        }
        // The default night mode is static, so without this reset the theme test's choice would
        // carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        server.close();
    }

    /**
     * Builds a config answer. The version is spliced in raw, so "1" and "1.0" become JSON numbers.
     * listUser is the inside of the list_user array, and an empty string gives an empty list.
     */
    static String config(String version, String listUser) {
        return "{\"status\":true,\"version\":" + version + ",\"upmsg\":\"Versi baru\",\"user_cek\":true,"
                + "\"list_user\":[" + listUser + "],\"paket\":true,\"cdn_url\":\"http://cdn.test\","
                + "\"gplay\":\"https://play.test/app\",\"site\":\"https://site.test\",\"wa\":\"6200\","
                + "\"privacy\":\"https://site.test/privacy\"}";
    }

    HomeActivity open() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(c);
        return c.get();
    }

    @Test
    public void homeStoresTheSellerAndShowsThePackageCard() throws Exception {
        server.reply(TestServer.LOGIN, SELLER).reply(TestServer.CONFIG, config("1", ""));
        HomeActivity home = open();
        View card = home.findViewById(R.id.cardview4);
        // Waits until the package card is visible and the login answer has been stored.
        assertTrue(TestServer.waitFor(() -> card.getVisibility() == View.VISIBLE && seller.contains("seller")));
        assertEquals(SELLER, seller.getString("seller", ""));
        assertEquals("http://cdn.test", seller.getString("cdn_url", ""));
        // The login request body is JSON that carries the stored contact and PIN.
        JSONObject sent = new JSONObject(server.last(TestServer.LOGIN).getBody().readUtf8());
        assertEquals("081234567890", sent.getString("seller_contact"));
        assertEquals("123456", sent.getString("pin"));
        assertFalse(home.isFinishing());

        card.performClick();
        assertEquals(PaketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the drawer's slide: nothing draws here, so its computeScroll is called frame by frame. */
    static void settle(DrawerLayout drawer) {
        // Forty frames of 16 ms give the slide about 640 ms of clock time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerRowsAndCardsOpenTheirScreens() throws Exception {
        server.reply(TestServer.LOGIN, SELLER).reply(TestServer.CONFIG, config("1", ""));
        HomeActivity home = open();
        // The rows act on the config values, so the test waits until appStatus holds the "status"
        // key.
        assertTrue(TestServer.waitFor(() -> home.appStatus.containsKey("status")));

        home.headerImage.performClick();
        settle(home.drawerLayout);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes the drawer instead of finishing Home. The back at the
        // end of the test does finish it.
        home.onBackPressed();
        settle(home.drawerLayout);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        home.bagiLayout.performClick();
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is a fixed app name, a newline and the config's gplay value.
        assertEquals("Ride Partner App\nhttps://play.test/app", share.getStringExtra(Intent.EXTRA_TEXT));
        home.siteLayout.performClick();
        assertEquals("https://site.test", next(home).getDataString());
        // Nothing is registered for the messaging app's package yet, so the hub row opens that
        // package's store page.
        home.hubLayout.performClick();
        assertEquals("market://details?id=com.whatsapp", next(home).getDataString());
        home.policyLayout.performClick();
        Intent web = next(home);
        assertEquals(WebsayaActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://site.test/privacy", web.getStringExtra("myweb"));
        // Each tap on the theme row toggles the button row between visible and gone.
        home.temaLayout.performClick();
        assertEquals(View.VISIBLE, home.temaButtonLayout.getVisibility());
        home.temaLayout.performClick();
        assertEquals(View.GONE, home.temaButtonLayout.getVisibility());

        home.cardAddProduct.performClick();
        assertEquals(PeldalixActivity.class.getName(), next(home).getComponent().getClassName());
        home.cardProductList.performClick();
        assertEquals(ListprodukActivity.class.getName(), next(home).getComponent().getClassName());
        home.cardRideApp.performClick();
        assertEquals("market://details?id=com.example.rideapp", next(home).getDataString());
        // Registering a launcher activity for that package makes it look installed. The messaging
        // card then opens a chat link built from the config's "wa" value instead of a store page.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), whatsapp);
        home.cardWhatsapp.performClick();
        assertEquals("https://wa.me/6200", next(home).getDataString());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineShowsTheSnackbarAndRowsWaitForTheConfig() throws Exception {
        // Closing the server first makes every request fail, which brings up the no-internet
        // snackbar. The rows then start nothing and the package card stays hidden.
        server.close();
        HomeActivity home = open();
        assertTrue(TestServer.waitFor(() -> TestServer.shows(home.getWindow().getDecorView(), "tidak ada internet")));
        home.siteLayout.performClick();
        home.bagiLayout.performClick();
        home.policyLayout.performClick();
        assertNull(next(home));
        assertEquals(View.GONE, home.cardPaket.getVisibility());
    }

    @Test
    public void falseLoginAndABlockedContactOrDeviceLogOut() throws Exception {
        // Each case must log out. The cases are a false login status, the stored contact in
        // list_user, and the device id in list_user. The id is set in upper case but listed in
        // lower case, so Home must match it regardless of case.
        String[][] cases = {
                {"{\"status\":false}", config("1", "")},
                {SELLER, config("1", "\"0999\",\"081234567890\"")},
                {SELLER, config("1", "\"a1b2c3d4e5f60718\"")}};
        for (String[] answers : cases) {
            // Logging out removes the contact, so the contact and PIN are stored again before each
            // case.
            seller.edit().putString("seller_contact", "081234567890").putString("pin", "123456").commit();
            server.reply(TestServer.LOGIN, answers[0]).reply(TestServer.CONFIG, answers[1]);
            HomeActivity home = open();
            // The config answer is the assertion message, so a failure names its case.
            assertTrue(answers[1], TestServer.waitFor(home::isFinishing));
            assertFalse(seller.contains("seller_contact"));
            assertEquals(RegisActivity.class.getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void noticeUntilDismissedAndUpdateDialogOnlyForAHigherVersion() throws Exception {
        // Without readme the notice dialog shows, and confirming it writes readme as "true".
        seller.edit().remove("readme").commit();
        server.reply(TestServer.LOGIN, SELLER).reply(TestServer.CONFIG, config("1.0", ""));
        HomeActivity home = open();
        assertTrue(TestServer.waitFor(() -> home.appStatus.containsKey("status")));
        // Version 1.0 brings no update dialog, so exactly one dialog has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(notice).getMessage().toString().startsWith("Mohon dibaca"));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("true", seller.getString("readme", ""));

        // A second Home given version 1.1 adds a non-cancelable update dialog. Its message is
        // upmsg, and its positive button opens the gplay address.
        server.reply(TestServer.CONFIG, config("1.1", ""));
        HomeActivity again = open();
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Versi baru", shadowOf(update).getMessage().toString());
        assertFalse(shadowOf(update).isCancelable());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = next(again);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.test/app", store.getDataString());
    }

    @Test
    public void themeButtonsStoreTheModeApplyItAndHighlightTheChoice() throws Exception {
        server.reply(TestServer.LOGIN, SELLER).reply(TestServer.CONFIG, config("1", ""));
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(c);
        SharedPreferences theme = c.get().getSharedPreferences("theme_pref", Context.MODE_PRIVATE);
        int gold = c.get().getColor(R.color.textHarga);
        // Follow-system is the mode at start, so the system button is drawn in textHarga and the
        // dark button is not.
        assertEquals(gold, c.get().systemButton.getCurrentTextColor());
        assertTrue(gold != c.get().darkButton.getCurrentTextColor());
        // the theme preferences' handler has no screen: answers and no internet leave Home as it is
        c.get().prefsHelper.onResponse("config", config("1", ""));
        c.get().prefsHelper.onNoInternet();
        assertFalse(c.get().isFinishing());

        c.get().temaLayout.performClick();
        // Choosing dark stores MODE_NIGHT_YES under theme_mode and applies it. The activity is
        // then read again from the controller, and its colours are the night ones.
        c.get().darkButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, theme.getInt("theme_mode", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        HomeActivity dark = c.get();
        int nightGold = dark.getColor(R.color.textHarga);
        assertTrue("recreated in the night colours", nightGold != gold);
        assertEquals(nightGold, dark.darkButton.getCurrentTextColor());
        assertEquals(dark.getColor(R.color.textPrimary), dark.systemButton.getCurrentTextColor());

        // Going back to follow-system stores MODE_NIGHT_FOLLOW_SYSTEM, and the highlight moves to
        // the system button.
        dark.systemButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, theme.getInt("theme_mode", 0));
        HomeActivity system = c.get();
        assertEquals(system.getColor(R.color.textHarga), system.systemButton.getCurrentTextColor());
        assertEquals(system.getColor(R.color.textPrimary), system.darkButton.getCurrentTextColor());
    }
}
