/*
 * OkHttp request body that streams a file's bytes as application/octet-stream; ApiClient uses it
 * for multipart uploads.
 */
package peldalix.click;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

// RequestBody custom untuk upload file di OkHttp
public final class FileRequestBody extends RequestBody {
    public final File file;

    public FileRequestBody(File file) {
        this.file = file;
    }

    @Override
    public final MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        try {
            // The file is opened anew on each writeTo, so a repeated write reads it again from the
            // start. The finally block closes the Okio source, which also closes the underlying
            // stream.
            FileInputStream is = new FileInputStream(file);
            source = Okio.source(is);
            bufferedSink.writeAll(source);
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
