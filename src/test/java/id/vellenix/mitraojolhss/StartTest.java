/*
 * Covers the app's start and crash path under Robolectric. launch builds MainActivity, polls the
 * main looper until it finishes, checks the fade transition and returns the Intent it started, so
 * one test can show that the choice between RegisActivity and HomeActivity turns on the stored
 * seller_contact. Other tests check that the peldalix.click id constants equal the generated R
 * values, that VellenixApp.onCreate applies a stored night mode, and that the default
 * uncaught-exception handler schedules an alarm for CrashReportActivity carrying the trace, which
 * that screen then shows.
 */
package id.vellenix.mitraojolhss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import peldalix.click.AnimRes;
import peldalix.click.CrashReportActivity;

/** Jobs 1 and 2: the start from the launcher, and the crash report. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void resetNightMode() {
        // The default night mode is static state held by AppCompatDelegate, so
        // storedNightModeIsAppliedAtStart would leak into later tests without this reset.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Starts the launcher activity as the phone does and returns the screen it hands on to. */
    static Intent launch() throws InterruptedException {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The splash hands on after a delay, so the looper is idled every 50 ms for up to 3 s; the
        // assertion after the loop fails if it never finished.
        long end = System.currentTimeMillis() + 3000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("splash hands on after 500 ms", splash.isFinishing());
        assertEquals(AnimRes.fadein, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(AnimRes.fadeout, shadow.getPendingTransitionExitAnimationResourceId());
        return shadow.getNextStartedActivity();
    }

    @Test
    public void launcherOpensRegisterForANewSellerAndHomeForAKnownOne() throws Exception {
        assertEquals(RegisActivity.class.getName(), launch().getComponent().getClassName());

        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the second launch already sees the contact and opens
        // HomeActivity.
        app.getSharedPreferences("sp_seller", Context.MODE_PRIVATE).edit().putString("seller_contact", "081234567890").commit();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void numericResourceIdsAreTheBuiltOnes() {
        // The peldalix.click constants must carry the same numbers as the generated R class, so
        // code using either finds the same views, layouts, colors, animations and strings.
        assertEquals(R.id.mb_regis, peldalix.click.ViewIds.mb_regis);
        assertEquals(R.id.PhotoView, peldalix.click.ViewIds.PhotoView);
        assertEquals(R.layout.cus_item, peldalix.click.LayoutIds.cus_item);
        assertEquals(R.color.textHarga, peldalix.click.ColorRes.textHarga);
        assertEquals(R.anim.fadeout, AnimRes.fadeout);
        assertEquals(R.string.app_name, peldalix.click.AppStrings.app_name);
    }

    @Test
    public void storedNightModeIsAppliedAtStart() {
        VellenixApp app = (VellenixApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("theme_pref", Context.MODE_PRIVATE).edit().putInt("theme_mode", AppCompatDelegate.MODE_NIGHT_YES).commit();
        // onCreate is called again by hand because the application object was created before the
        // preference was stored.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void crashSchedulesTheReportScreenWhichShowsTheTrace() {
        VellenixApp app = (VellenixApp) RuntimeEnvironment.getApplication();
        SecurityManager before = System.getSecurityManager();
        // checkPermission is a no-op so that installing the manager and restoring it later are
        // allowed; only exit is refused, turning the handler's process exit into a
        // SecurityException caught below instead of a stopped JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException exitBlocked) {
            // the handler ends the process after scheduling the report
        } finally {
            // Restored in finally so that later tests run without the exit-blocking manager, even
            // when the handler throws something else.
            System.setSecurityManager(before);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm's PendingIntent keeps the Intent it was built from, which names the report
        // screen and holds the trace in the "error" extra.
        Intent report = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("error").contains("IllegalStateException: boom"));

        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The report layout is expected to hold the trace in the first child of the first view
        // under the content frame.
        TextView shown = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(shown.getText().toString().contains("IllegalStateException: boom"));
    }
}
