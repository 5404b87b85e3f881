/*
 * Hands a download that a WebView page starts over to the system DownloadManager. The file name is
 * guessed from the URL, the Content-Disposition header and the MIME type, and that one name serves
 * as both the notification title and the file name in the public Downloads folder.
 */
package core;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

/**
 * Hands a file the web page offers for download to the DownloadManager, under its own name.
 */
public final class WebDownloadListener implements DownloadListener {
    public final Activity activity;

    public WebDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // Sends the page's own user agent, so the server gets the same client string for the file
        // as it got for the page.
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
