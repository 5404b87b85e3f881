package id.vellenix.mitraojolhss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

/** Job 9: the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WebsayaTest {
    ActivityController<WebsayaActivity> controller;

    @After
    public void tearDown() {
        try {
            controller.pause().stop().destroy();
        } catch (Exception ignored) {
        }
    }

    WebsayaActivity open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("myweb", url);
        controller = Robolectric.buildActivity(WebsayaActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void webPageLoadsItsUrlAndBackAsksBeforeClosing() {
        WebsayaActivity web = open("http://pay.test/pay/7");
        assertEquals("http://pay.test/pay/7", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.webView.getSettings().supportZoom());
        assertEquals(View.VISIBLE, web.progressLayout.getVisibility());
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "http://pay.test/pay/7");
        assertEquals(View.GONE, web.progressLayout.getVisibility());

        web.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("keluar ?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(web.isFinishing());
    }

    @Test
    public void downloadIsHandedToTheDownloadManagerUnderItsName() {
        WebsayaActivity web = open("http://pay.test/pay/7");
        shadowOf(web.webView).getDownloadListener().onDownloadStart("http://pay.test/files/nota.pdf", "TestAgent",
                "attachment; filename=\"nota.pdf\"", "application/pdf", 1234);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://pay.test/files/nota.pdf", request.getUri().toString());
        assertEquals("nota.pdf", request.getTitle().toString());
        assertEquals("application/pdf", request.getMimeType().toString());
        assertTrue(request.getDestination().toString().endsWith("/Download/nota.pdf"));
        assertTrue(request.getRequestHeaders().contains(new Pair<>("User-Agent", "TestAgent")));
    }
}
