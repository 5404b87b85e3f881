package network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import peldalix.click.RequestCallback;
import peldalix.click.TaskRunnable;

/**
 * The okhttp callback of ApiClient. A failure reaches the listener's onNoInternet, and a response
 * body reaches listener.onResponse(tag, body), both on the main thread.
 */
public final class ResponseCallback implements Callback {
    public final RequestCallback listener;
    public final int kind;
    public final String tag;

    public ResponseCallback(RequestCallback listener, int kind, String tag) {
        this.listener = listener;
        this.kind = kind;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, tag));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String body = response.body().string();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(tag, body);
            }
        });
    }
}
