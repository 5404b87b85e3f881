/*
 * Lazily builds and caches one OkHttpClient with a 15 s connect timeout and 25 s read and write
 * timeouts. ApiClient reaches it through the static instance field.
 */
package peldalix.click;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

// Holds the OkHttpClient shared by ApiClient
public final class HttpClientHolder {
    public OkHttpClient client;
    public static HttpClientHolder instance;

    public final OkHttpClient getClient() {
        // The client is built on the first call and returned on later calls, so requests share one
        // client and its connection pool.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            try {
                // Set timeouts
                builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
                builder.readTimeout(25000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(25000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = builder.build();
        }
        return client;
    }
}
