/*
 * Provides a ViewPager whose touch interception answers false when the base class throws
 * IllegalArgumentException or ArrayIndexOutOfBoundsException.
 */
package id.vellenix.mitraojolhss;

import androidx.viewpager.widget.ViewPager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    /**
     * This is the signature layout inflation calls, which is how the gallery layout creates the
     * pager.
     */
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Touch errors thrown by the pager while intercepting are swallowed
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
            // False means the pager does not take over this event, so it goes on to the child
            // views.
            return false;
        }
    }
}
