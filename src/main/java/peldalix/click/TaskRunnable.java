/*
 * Runs one of three deferred actions, picked by the constructor used. Kind 0 leaves the splash
 * screen by starting MainActivity's intent with fade animations and finishing it. Kinds 1 and 2
 * report no internet, through a ResponseCallback's listener or straight to a RequestCallback.
 */
package peldalix.click;

import network.ResponseCallback;

public final class TaskRunnable implements Runnable {
    public final int taskKind;
    public final Object taskPayload;

    public TaskRunnable(SplashTimerTask splashTask) {
        this.taskKind = 0;
        this.taskPayload = splashTask;
    }

    public TaskRunnable(ResponseCallback cb, String key) {
        this.taskKind = 1;
        this.taskPayload = cb;
    }

    public TaskRunnable(RequestCallback packetCb, String id, String resp) {
        this.taskKind = 2;
        this.taskPayload = packetCb;
    }

    @Override
    public void run() {
        switch (taskKind) {
            case 0: {
                SplashTimerTask task = (SplashTimerTask) taskPayload;
                // Starting an activity touches UI state, so this must run on the UI thread, where
                // SplashTimerTask posts it.
                task.hostActivity.startActivity(task.hostActivity.intent);
                // Called right after startActivity so the fade applies to that transition.
                task.hostActivity.overridePendingTransition(AnimRes.fadein, AnimRes.fadeout);
                task.hostActivity.finish();
                return;
            }
            case 1: {
                ResponseCallback cb = (ResponseCallback) taskPayload;
                cb.listener.onNoInternet();
                return;
            }
            default: {
                RequestCallback cb = (RequestCallback) taskPayload;
                cb.onNoInternet();
                return;
            }
        }
    }
}
