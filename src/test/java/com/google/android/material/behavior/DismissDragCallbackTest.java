/*
 * Drives a SwipeDismissBehavior's drag callback through a real ViewDragHelper, which is built over
 * a FrameLayout holding a 400 by 100 child. The synthetic touches run on a clock that the tests
 * advance themselves. Some tests read the child's left edge, its alpha and the listener log after
 * the drag settles. Others call the callback's clamp and capture methods directly.
 */
package com.google.android.material.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the swipe-dismiss drag logic, driven through a real ViewDragHelper by touches. */
@RunWith(RobolectricTestRunner.class)
public class DismissDragCallbackTest {
    private final List<String> events = new ArrayList<>();
    private SwipeDismissBehavior<View> behavior;
    private DismissDragCallback callback;
    private View child;
    private long time;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        child = new View(activity);
        parent.addView(child, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(parent);
        // Runs the pending layout so the child has its 0 to 400 bounds before any drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        behavior = new SwipeDismissBehavior<>();
        // With a 400 px child, the fade starts after 40 px of travel and ends at 240 px. Alpha is
        // 1 below 40 px and 0 beyond 240 px.
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override public void onDismiss(View view) { events.add("dismiss"); }
            @Override public void onDragStateChanged(int state) { events.add("state" + state); }
        });
        callback = new DismissDragCallback(behavior);
        // Set directly so that touches given to this helper reach the callback under test.
        behavior.viewDragHelper = ViewDragHelper.create(parent, callback);
        time = SystemClock.uptimeMillis();
    }

    private void touch(int action, float x, long afterMillis) {
        // Each event is stamped afterMillis after the previous one and uses the previous stamp as
        // its down time. These gaps are all the velocity tracker sees, so long gaps read as a slow
        // drag and short gaps as a fling.
        time += afterMillis;
        MotionEvent event = MotionEvent.obtain(time - afterMillis, time, action, x, 50, 0);
        behavior.viewDragHelper.processTouchEvent(event);
        event.recycle();
    }

    /** Presses at x=200, moves by dx in steps apart by stepMillis, lets go, and lets it settle. */
    private void swipe(int dx, long stepMillis) {
        touch(MotionEvent.ACTION_DOWN, 200, 0);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, 200 + dx * i / 10f, stepMillis);
        }
        // Holding still for 500 ms before lifting brings the tracked velocity near zero, so the
        // release is judged by distance alone.
        touch(MotionEvent.ACTION_MOVE, 200 + dx, 500);
        touch(MotionEvent.ACTION_UP, 200 + dx, 0);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void dragPastTheThresholdSettlesOffAndReportsTheDismiss() {
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        touch(MotionEvent.ACTION_DOWN, 200, 0);
        touch(MotionEvent.ACTION_MOVE, 340, 1000);
        // A 140 px drag puts the left edge at 140. That is halfway between 40 and 240, so alpha is
        // 0.5.
        assertEquals(140, child.getLeft());
        assertEquals(0.5f, child.getAlpha(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 450, 1000);
        assertEquals(0f, child.getAlpha(), 0f);
        touch(MotionEvent.ACTION_MOVE, 450, 500);
        touch(MotionEvent.ACTION_UP, 450, 0);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(400, child.getLeft());
        assertEquals("dismiss", events.get(events.size() - 1));
        assertTrue(events.contains("state1"));
    }

    @Test
    public void shortDragSettlesBackWithoutDismiss() {
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        // A slow 150 px pull to the left is too short to dismiss, so the child settles back.
        swipe(-150, 200);
        assertEquals(0, child.getLeft());
        assertEquals(1f, child.getAlpha(), 0f);
        assertFalse(events.contains("dismiss"));
    }

    @Test
    public void flingDecidesByDirectionAgainstTheAllowedOne() {
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        touch(MotionEvent.ACTION_DOWN, 200, 0);
        // Two 50 px moves 10 ms apart, with no pause before lifting, leave a fast leftward
        // velocity. With any direction allowed, the child settles off to -400 after only 100 px of
        // drag.
        touch(MotionEvent.ACTION_MOVE, 150, 10);
        touch(MotionEvent.ACTION_MOVE, 100, 10);
        touch(MotionEvent.ACTION_UP, 100, 0);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(-400, child.getLeft());
        assertTrue(events.contains("dismiss"));
    }

    @Test
    public void positionIsClampedToTheAllowedSideMirroredForRtl() {
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START);
        // END_TO_START lets a left-to-right child move only left, from 0 to -400, so 120 clamps to
        // 0 and -900 clamps to -400. A right-to-left child gets the mirror image.
        assertEquals(0, callback.clampViewPositionHorizontal(child, 120, 120));
        assertEquals(-400, callback.clampViewPositionHorizontal(child, -900, -900));
        View rtl = new View(child.getContext()) {
            @Override public int getLayoutDirection() { return View.LAYOUT_DIRECTION_RTL; }
        };
        rtl.layout(0, 0, 400, 100);
        assertEquals(120, callback.clampViewPositionHorizontal(rtl, 120, 120));
        assertEquals(0, callback.clampViewPositionHorizontal(rtl, -120, -120));
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        assertEquals(-120, callback.clampViewPositionHorizontal(rtl, -120, -120));
        // The vertical position is held at the top, 0.
        assertEquals(0, callback.clampViewPositionVertical(child, 80, 80));
    }

    @Test
    public void onlyTheCapturingPointerMayTakeTheViewAgain() {
        // Pointer 3 captures the child. While it holds the child, another pointer is refused, but
        // pointer 3 may capture it again.
        assertTrue(callback.tryCaptureView(child, 3));
        behavior.viewDragHelper.captureChildView(child, 3);
        assertSame(child, behavior.viewDragHelper.getCapturedView());
        assertFalse(callback.tryCaptureView(child, 4));
        assertTrue(callback.tryCaptureView(child, 3));
    }
}
