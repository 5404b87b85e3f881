/*
 * Application setup that runs before any activity. It installs CrashHandler as the process-wide
 * handler for uncaught exceptions and keeps the previous handler in defaultHandler. It then
 * applies the saved night-mode setting.
 */
package id.vellenix.mitraojolhss;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import peldalix.click.CrashHandler;

public class VellenixApp extends Application {

    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void onCreate() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        super.onCreate();
        
        // With no saved theme_mode, the app follows the system's light or dark setting.
        int savedTheme = getSharedPreferences("theme_pref", Context.MODE_PRIVATE)
                .getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setDefaultNightMode(savedTheme);
    }
}
