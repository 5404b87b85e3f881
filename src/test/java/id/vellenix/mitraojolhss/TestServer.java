package id.vellenix.mitraojolhss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The seller server for tests: a MockWebServer that answers each hidden address the app calls
 * (the strings copied from the code as they stand, undecoded) with the reply a test gives it, and
 * keeps every request. Starting it points ImageUtils.decode at it.
 */
public final class TestServer extends Dispatcher {
    static final String CONFIG = "9EkVVFlUWVmUSZVZaVzRjNjSXZFN5ITVyhmMhpmUVJVNkxmYDZUbZhFcr1UVw12UOJ1RNtEbxYVWKxWYXpkaSBTNFZ1SsdVWxh3VOplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY";
    static final String LOGIN = "=0TPBV1RCZlVKpVVWpEbGdlaGRVWYBHMkFmUrNFcO1WZyhGWXl3ZyImT4dUYxkVMhtGbykFerZVZa5kaXlnSs10T5IDVZhXbhxWMHFWWSZ0UOZlaZhlWr1EUWxGVo50RSdlQzYFWoNTYpR3RlJTUxE2boJTW2g3RkpFaWdVMVdlVzoERWZFatFmTWVUYUFTVS9GaXZFdWVFU";
    static final String REG = "RpVRVZFbrJlVsV1VZ50VNJlSqV1M1smVrhWbXJnQYdFWw1WUQRWMSdkVuZFdGpWYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU";
    static final String PIN = "==QP9EUVHJkVWpkWVZlSsZ0VqZEVZhFcwQmUw1GVaVzaWdHaWdVW4JjVpRGbVlXRH10awdVWFh3VOplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY";
    static final String UP = "90TQVdkQWZlSaVlVKxmRXpmRUVVeJZlTXBXbTFnUyY1MsNjVJhnMWNlSqNlNaxWYLBXbXNHcGNVYkVUYUpFbNdEcuVFdGpXYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU";
    static final String DEL = "RpVRVZFbrJlVsV1VZ50VNxGZWJFNWxWYLx2VaZFbrVGWkVUZURGbSdHcuZlcSdVWrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU";
    static final String UPGRADE = "RpVRVZFbrJlVsV1VZ50VNZlRENWMKxWYLh2VZJHcGNlWKp2VyRGbSdnRqZFdGpWYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU";
    static final String PROFILE = "rh2Ral3ZFFWenV1V6lFbWNlSqN1MkxWYLx2VaZFbrVGWkVUZURGbSNnSYV1coJTYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU";
    static final String BASE = "=0TQW1UUSFTT4FVMNplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY";

    final MockWebServer server = new MockWebServer();
    final Map<String, String> replies = new HashMap<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    static TestServer start() throws Exception {
        TestServer test = new TestServer();
        test.server.setDispatcher(test);
        test.server.start();
        System.setProperty("seller.server", "http://127.0.0.1:" + test.server.getPort());
        return test;
    }

    /** The reply to requests whose path, after the leading "/" and before any query, is path. */
    TestServer reply(String path, String body) {
        replies.put(path, body);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String body = replies.get(request.getRequestUrl().encodedPath().substring(1));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    /** The last request made to path, or null. */
    RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals("/" + path)) {
                found = request;
            }
        }
        return found;
    }

    void close() throws Exception {
        server.shutdown();
        System.clearProperty("seller.server");
    }

    /** Whether a shown TextView with exactly text is in view's tree (snackbars land in the window). */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Puts the JVM's local clock (what Calendar.getInstance() reads) at hh:mm:30 today. */
    static void clockAt(int hour, int minute) {
        long day = 86_400_000L;
        long offset = Math.floorMod(hour * 3_600_000L + minute * 60_000L + 30_000L - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "GMT"));
    }

    /** Runs the main looper until done holds (replies arrive on okhttp's threads), at most 10 s. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
