/*
 * Runs on the Timer's background thread, then hands the switch from MainActivity to the next
 * screen to the UI thread through a kind 0 TaskRunnable.
 */
package peldalix.click;

import id.vellenix.mitraojolhss.MainActivity;

import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask {
    public final MainActivity hostActivity;

    public SplashTimerTask(MainActivity activity) {
        super();
        hostActivity = activity;
    }

    @Override
    public void run() {
        hostActivity.runOnUiThread(new TaskRunnable(this));
    }
}
