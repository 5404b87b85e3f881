package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image helpers for the photo picker and preview, and the reader of the app's hidden addresses.
 */
public final class ImageUtils {

    /**
     * Stand-in for the address reader: it decodes nothing. It returns the seller server's address
     * (system property "seller.server", default http://127.0.0.1:8080), "/" and the hidden string
     * unchanged; the server stand-in in stubs/ tells each call site apart by that string.
     */
    public static String decode(String hidden) {
        return System.getProperty("seller.server", "http://127.0.0.1:8080") + "/" + hidden;
    }

    /** A readable file path for a picked file or content Uri; content is copied to the cache. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return copy.getAbsolutePath();
    }

    /** Writes a copy at most 300 pixels wide for the preview; its path, or null on failure. */
    public static String resizeImage(Context context, String path) {
        Bitmap bitmap = decodeBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int width = Math.min(300, bitmap.getWidth());
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        File small = new File(context.getCacheDir(), "thumb_" + new File(path).getName());
        try (OutputStream out = new FileOutputStream(small)) {
            Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.WEBP, 80, out);
        } catch (Exception e) {
            return null;
        }
        return small.getAbsolutePath();
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
