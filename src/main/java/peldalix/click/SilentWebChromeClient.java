/*
 * Chrome client whose progress callback does nothing, so page load progress is ignored.
 */
package peldalix.click;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class SilentWebChromeClient extends WebChromeClient {
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
    }
}
