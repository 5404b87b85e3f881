/*
 * Hides WebsayaActivity's progress layout once the WebView reports that a page has finished
 * loading, then lets the base WebViewClient do its own handling.
 */
package peldalix.click;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.vellenix.mitraojolhss.WebsayaActivity;

public final class PageLoadClient extends WebViewClient {
    public final WebsayaActivity hostActivity;

    public PageLoadClient(WebsayaActivity activity) {
        super();
        hostActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        hostActivity.progressLayout.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
