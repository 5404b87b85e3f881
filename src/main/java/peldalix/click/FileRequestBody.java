package peldalix.click;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Timeout;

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
        okio.b_2 source = null;
        try {
            FileInputStream is = new FileInputStream(file);
            Logger logger = Okio.logger;
            source = new okio.b_2(new Timeout(), is);
            bufferedSink.writeAll(source);
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
