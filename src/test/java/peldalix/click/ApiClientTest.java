package peldalix.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient's three body forms and its failure path, each reaching the RequestCallback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> heard = new ArrayList<>();
    private final RequestCallback listener = new RequestCallback() {
        @Override public void onResponse(String tag, String response) { heard.add(tag + "=" + response); }
        @Override public void onNoInternet() { heard.add("offline"); }
    };

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void awaitAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getSendsParamsInTheQueryAndHandsTheBodyOnWithItsTag() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true}"));
        ApiClient client = new ApiClient();
        client.params.put("udid", "abc");
        client.headers.put("X-App", "seller");
        client.send("GET", server.url("/config").toString(), "config", listener);
        awaitAnswer();
        RecordedRequest request = server.takeRequest();
        assertEquals("/config?udid=abc", request.getPath());
        assertEquals("seller", request.getHeader("X-App"));
        assertEquals("config={\"status\":true}", heard.get(0));
    }

    @Test
    public void postSendsJsonOrAFormByJsonMode() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setBody("ok"));
        ApiClient client = new ApiClient();
        client.params.put("pin", "123456");
        client.jsonMode = 1;
        client.send("POST", server.url("/login").toString(), "login", listener);
        RecordedRequest json = server.takeRequest();
        assertTrue(json.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"pin\":\"123456\"}", json.getBody().readUtf8());

        client.jsonMode = 0;
        client.send("POST", server.url("/login").toString(), "login", listener);
        assertEquals("pin=123456", server.takeRequest().getBody().readUtf8());
        awaitAnswer();
        assertEquals("login=ok", heard.get(0));
    }

    @Test
    public void filesMakeAMultipartBodyAndMissingFilesAreLeftOut() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        File photo = File.createTempFile("foto", ".webp");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("PIXELS".getBytes());
        }
        ApiClient client = new ApiClient();
        client.jsonMode = 1;
        client.params.put("scale[0]", "1");
        client.files.put("list_img_0", photo.getAbsolutePath());
        client.files.put("produk_thumb", "/no/such/file.webp");
        client.send("POST", server.url("/up").toString(), "up", listener);
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(body.contains("name=\"scale[0]\"\r\nContent-Length: 1\r\n\r\n1"));
        assertTrue(body.contains("name=\"list_img_0\"; filename=\"" + photo.getName() + "\""));
        assertTrue(body.contains("PIXELS"));
        assertTrue(!body.contains("produk_thumb"));
    }

    @Test
    public void anUnreachableServerReachesOnNoInternet() throws Exception {
        String url = server.url("/config").toString();
        server.shutdown();
        new ApiClient().send("GET", url, "config", listener);
        awaitAnswer();
        assertEquals("offline", heard.get(0));
    }
}
