/*
 * Opens the product list with two products served by the local test server, taps the second cell,
 * and starts the pager with the intent that tap produced. The pager therefore gets exactly the map
 * extra the list sends. The test then checks the header texts, the page count, the one-based
 * position counter, the image requested for each page shown, and that the back button finishes the
 * screen.
 */
package id.vellenix.mitraojolhss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import peldalix.click.ViewIds;

/** Job 7: the image pager a product cell opens. */
@RunWith(RobolectricTestRunner.class)
public class GambarTest {
    TestServer server;
    final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Tears down each controller and ignores a teardown that throws, so the loop always reaches
     * the server close.
     */
    @After
    public void stop() throws Exception {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        server.close();
    }

    @Test
    public void pagerShowsTheTappedProductsImagesAndPosition() throws Exception {
        server = TestServer.start();
        ListprodukTest.storeSeller("0");
        server.reply(ListprodukTest.LIST, "[" + ListprodukTest.product("p1", "Nasi", "1", "0") + ","
                + ListprodukTest.product("p2", "Sate Ayam", "2", "0") + "]");
        ActivityController<ListprodukActivity> list = Robolectric.buildActivity(ListprodukActivity.class).setup();
        started.add(list);
        assertTrue(TestServer.waitFor(() -> list.get().productAdapter != null));
        ListprodukTest.cell(list.get(), 1).findViewById(ViewIds.cardview1).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();

        ActivityController<GambarActivity> c = Robolectric.buildActivity(GambarActivity.class, intent).setup();
        started.add(c);
        GambarActivity a = c.get();
        assertEquals("Sate Ayam", a.productNameView.getText().toString());
        assertEquals("about Sate Ayam", a.descriptionView.getText().toString());
        // The product has three images, so the total reads "/3" and the counter shows 1 for page
        // 0.
        assertEquals("/3", a.totalView.getText().toString());
        assertEquals("1", a.positionView.getText().toString());
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertTrue(TestServer.waitFor(() -> server.last(TestServer.BASE + "/files/0812/p2_1.webp") != null));

        // Page indices start at 0 and the counter starts at 1, so index 2 shows "3". The third
        // image is then requested from the server.
        a.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", a.positionView.getText().toString());
        assertTrue(TestServer.waitFor(() -> server.last(TestServer.BASE + "/files/0812/p2_3.webp") != null));
        a.viewPager.setCurrentItem(1, false);
        assertEquals("2", a.positionView.getText().toString());
        // The pager's child view carries the PhotoView id.
        assertEquals(ViewIds.PhotoView, a.viewPager.getChildAt(0).getId());

        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }
}
