/*
 * Full-screen web page for a URL passed in by intent; PaketActivity sends the upgrade's
 * qr_code_url under the "myweb" extra. JavaScript and zoom are enabled. Page loading, downloads
 * and chrome events go to separate handler classes, and the loading and download handlers are
 * given this activity.
 */
package id.vellenix.mitraojolhss;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import peldalix.click.LayoutIds;
import peldalix.click.PageLoadClient;
import peldalix.click.ProductDeleteListener;
import peldalix.click.SilentWebChromeClient;
import peldalix.click.ViewIds;
import core.WebDownloadListener;

public class WebsayaActivity extends AppCompatActivity {

    public LinearLayout progressLayout;
    public WebView webView;
    public AlertDialog.Builder dialogBuilder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.websaya);
        
        progressLayout = (LinearLayout) findViewById(ViewIds.linear_progress);
        webView = (WebView) findViewById(ViewIds.webview1);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        
        ProgressBar progressbar1 = (ProgressBar) findViewById(ViewIds.progressbar1);
        TextView textview10 = (TextView) findViewById(ViewIds.textview10);
        
        dialogBuilder = new AlertDialog.Builder(this);

        webView.setWebChromeClient(new SilentWebChromeClient());
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new PageLoadClient(this));
        
        // Without the extra, nothing is loaded and the WebView stays empty.
        if (getIntent().hasExtra("myweb")) {
            webView.loadUrl(getIntent().getStringExtra("myweb"));
        }
    }

    /**
     * Back never calls the default handler, so it neither steps back through page history nor
     * closes the screen. It only opens a confirmation whose positive button uses
     * ProductDeleteListener with code 3.
     */
    @Override
    public final void onBackPressed() {
        dialogBuilder.setMessage("keluar ?");
        dialogBuilder.setPositiveButton("keluar", new ProductDeleteListener(this, 3));
        dialogBuilder.create().show();
    }
}
