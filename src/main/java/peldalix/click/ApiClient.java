/*
 * Builds and sends one asynchronous HTTP request from this object's params, headers and files
 * maps, picking the body format from the method and the contents. Callers fill the maps and
 * jsonMode, then call send. GET puts params into the query string. Other methods send multipart
 * when any file is registered, and otherwise a form or a JSON body. The OkHttp client comes from a
 * lazily created HttpClientHolder singleton. Responses reach the caller through
 * network.ResponseCallback. An exception thrown while the request is built is posted to the main
 * thread as a TaskRunnable that carries its message.
 */
package peldalix.click;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ApiClient {
    /**
     * Maps a field name to a value. Values are sent through toString and null values are dropped.
     * The field is not final, so callers may swap in their own map, as ProductDeleteListener does.
     */
    public HashMap params = new HashMap<>();
    public final HashMap headers = new HashMap<>();
    /**
     * Maps a form field name to a file path. Paths that don't exist on disk are skipped silently,
     * and a non-empty map switches non-GET requests to multipart.
     */
    public final HashMap files = new HashMap<>();
    /**
     * With 0, non-GET requests without files send params as a URL-encoded form; any other value
     * sends them as JSON through Gson.
     */
    public int jsonMode = 0;

    public final void send(final String method, final String urlString, final String requestCode, final RequestCallback requestListener) {
        HttpClientHolder clientHolder;
        // The holder singleton is created under the class lock, so concurrent first calls share
        // one instance.
        synchronized (HttpClientHolder.class) {
            if (HttpClientHolder.instance == null) {
                HttpClientHolder.instance = new HttpClientHolder();
            }
            clientHolder = HttpClientHolder.instance;
        }
        Request.Builder requestBuilder = new Request.Builder();

        Headers.Builder requestHeadersBuilder = new Headers.Builder();
        for (Object key : headers.keySet()) {
            String headerValue = (String) headers.get(key);
            // Null header values are skipped because OkHttp's Headers.Builder rejects nulls.
            if (headerValue != null) {
                requestHeadersBuilder.add((String) key, headerValue);
            }
        }

        try {
            boolean hasFiles = !files.isEmpty();

            if (method.equals("GET")) {
                // HttpUrl.parse returns null for an unparsable URL, so the next line then throws
                // and the failure is reported through the catch block.
                HttpUrl parsed = HttpUrl.parse(urlString);
                HttpUrl.Builder urlBuilder = parsed.newBuilder();

                for (Object key : params.keySet()) {
                    Object val = params.get(key);
                    if (val != null) {
                        urlBuilder.addQueryParameter((String) key, val.toString());
                    }
                }
                HttpUrl finalUrl = urlBuilder.build();
                requestBuilder.url(finalUrl).headers(requestHeadersBuilder.build()).get();
            } else {
                RequestBody body;
                if (hasFiles) {
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Object key : params.keySet()) {
                        Object val = params.get(key);
                        if (val != null) {
                            multipartBuilder.addFormDataPart((String) key, val.toString());
                        }
                    }
                    for (Map.Entry fileEntry : (Set<Map.Entry>) files.entrySet()) {
                        String fieldName = (String) fileEntry.getKey();
                        String fileName = (String) fileEntry.getValue();
                        File file = new File(fileName);
                        if (file.exists()) {
                            RequestBody fileBody = new FileRequestBody(file);
                            multipartBuilder.addFormDataPart(fieldName, file.getName(), fileBody);
                        }
                    }
                    body = multipartBuilder.build();
                } else {
                    if (jsonMode == 0) {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        for (Object key : params.keySet()) {
                            Object val = params.get(key);
                            if (val != null) {
                                formBuilder.add((String) key, val.toString());
                            }
                        }
                        body = formBuilder.build();
                    } else {
                        Gson gson = new Gson();
                        String jsn = gson.toJson(params);
                        MediaType type = MediaType.parse("application/json");
                        body = RequestBody.create(type, jsn);
                    }
                }
                // For non-GET methods the URL string goes to the builder as is, so a malformed URL
                // throws here and ends up in the catch.
                requestBuilder.url(urlString).headers(requestHeadersBuilder.build()).method(method, body);
            }

            Request request = requestBuilder.build();
            // Dispatch is asynchronous. The request code is passed through so the listener can
            // tell which call answered.
            clientHolder.getClient().newCall(request).enqueue(new network.ResponseCallback(requestListener, 18, requestCode));

        } catch (Exception s) {
            String errorMessage = s.getMessage();
            // Errors are posted to the main looper so listeners can touch views, and they carry
            // the same request code as a success would.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(requestListener, requestCode, errorMessage));
        }
    }
}
