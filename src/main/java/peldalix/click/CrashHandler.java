/*
 * Turns a crash into a relaunch. The uncaught error's stack trace is put on an intent for
 * CrashReportActivity, an alarm is scheduled to start that activity, and then the process is
 * killed.
 */
package peldalix.click;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import id.vellenix.mitraojolhss.VellenixApp;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final VellenixApp app;
    public CrashHandler(VellenixApp app) {
        this.app = app;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Intent intent = new Intent(app.getApplicationContext(), CrashReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error", Log.getStackTraceString(throwable));
        // Request code 11111 with FLAG_UPDATE_CURRENT makes repeated crashes reuse one pending
        // intent, with its extras replaced by the latest trace. The alarm time of 1000 ms since
        // boot has already passed, so the alarm fires once the process is gone.
        PendingIntent pendingIntent = PendingIntent.getActivity(app.getApplicationContext(), 11111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, pendingIntent);
        Process.killProcess(Process.myPid());
        System.exit(1);
        app.defaultHandler.uncaughtException(thread, throwable);
    }
}
