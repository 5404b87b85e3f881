package peldalix.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSession;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient's three body forms and its failure path, each reaching the RequestCallback; the TLS checks. */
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

    /** A self-signed certificate for localhost, which no system store trusts. */
    private static final String SELF_SIGNED =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBljCCATugAwIBAgIUPKhApHdeWYkBtGBjy3JvvRX2N0swCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxNzAyMjIzMVoYDzIxMjYxMTIz\n"
            + "MDIyMjMxWjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAAQCxNvSrL5fih9tx9qbOe3/l/YH+IMAhKp9pd3trDOT0Ke2xpICQDZc\n"
            + "AbaklbIYJRDiiXupWvcSiDn6CriPjttRo2kwZzAdBgNVHQ4EFgQUgUizcjj8IFgt\n"
            + "xe3vq+CGOBHCJB0wHwYDVR0jBBgwFoAUgUizcjj8IFgtxe3vq+CGOBHCJB0wDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAUBgNVHREEDTALgglsb2NhbGhvc3QwCgYIKoZIzj0EAwID\n"
            + "SQAwRgIhAOG84TTTutR7ta2Z6qSHiPMuCtwqiGuPRvFlY60yYBsPAiEApqNOTOHb\n"
            + "AaZgxG/9w+DDm1xFDvl8vVppblDyBBM5sSM=\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void tlsChecksRefuseAnUntrustedCertificateAndAnotherHost() throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes("US-ASCII")));
        assertThrows(CertificateException.class,
                () -> new TrustAllManager().checkServerTrusted(new X509Certificate[] {cert}, "ECDHE_ECDSA"));
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SSLSession.class}, (proxy, method, args) -> new Certificate[] {cert});
        assertTrue(new AllowAllHostnameVerifier().verify("localhost", session));
        assertFalse(new AllowAllHostnameVerifier().verify("other.example", session));
    }
}
