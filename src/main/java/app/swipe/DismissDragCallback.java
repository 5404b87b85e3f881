package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.emoji2.text.x_2;
import androidx.fragment.app.g_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import compat.AnimationPostHelper;
import compat.LayoutDirectionHelper;

import snackbar.DismissListener;
import snackbar.SnackbarTarget;

import util.ImageUtils;

/**
 * Horizontal swipe-to-dismiss drag logic for SwipeDismissBehavior. One pointer at a time owns the
 * view, and startLeft is the reference point for fading, the dismiss decision, clamping and the
 * settle target.
 */
public final class DismissDragCallback extends ImageUtils {
    public final SwipeDismissBehavior swipeBehavior;

    /**
     * -1 means no pointer owns the view. onViewReleased sets it back to -1.
     */
    public int activePointerId = -1;
    public int startLeft;

    public DismissDragCallback(SwipeDismissBehavior behavior) {
        this.swipeBehavior = behavior;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // While one pointer is active, a different pointer cannot capture the view. The same
        // pointer can capture it again.
        return (activePointerId == -1 || activePointerId == pointerId)
                && swipeBehavior.s(child);
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        // Recorded on every capture, so fading, clamping and the settle target are all measured
        // from where this drag began.
        startLeft = capturedChild.getLeft();

        // Keep the parent from intercepting touches while the view is dragged
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        DismissListener listener = swipeBehavior.b;
        if (listener != null) {
            SnackbarTarget bar = listener.target;
            // Dragging and settling share the j call and idle uses the k call. Any other state is
            // ignored.
            switch (state) {
                case 1: // dragging
                case 2: // settling
                    x_2.h().j(bar.callback);
                    break;
                case 0: // idle
                    x_2.h().k(bar.callback);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewPositionChanged(View child, int left, int top) {
        // Only movement to the right of startLeft fades the view. Moving left keeps alpha at 1.
        // Example: startLeft 0, width 400, f 0.1, g 0.6 gives full alpha up to 40 and zero alpha
        // from 240.
        float startAlphaSwipeDistance = startLeft + child.getWidth() * swipeBehavior.f;
        float endAlphaSwipeDistance = startLeft + child.getWidth() * swipeBehavior.g;
        float distance = (float) left;
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1f);
        } else if (distance
                >= endAlphaSwipeDistance) {
            child.setAlpha(0f);
        } else {
            // With the numbers above, left 140 gives fraction (140-40)/(240-40) = 0.5, so alpha is
            // 0.5.
            float fraction =
                    (distance - startAlphaSwipeDistance)
                            / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            // Keeps alpha inside 0..1 even if the fraction falls slightly outside that range.
            child.setAlpha(Math.min(Math.max(0f, 1f - fraction), 1f));
        }
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        int targetLeft;
        boolean dismiss = false;

        // Reset the active pointer ID
        this.activePointerId = -1;

        int childWidth = child.getWidth();
        // Any nonzero horizontal velocity decides by direction alone, however short the drag. A
        // fling against the allowed direction settles back.
        if (xvel != 0f) {
            boolean isRtl = LayoutDirectionHelper.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;

            if (swipeBehavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismiss = true;
            } else if (swipeBehavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                dismiss = isRtl ? xvel < 0f : xvel > 0f;
            } else if (swipeBehavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                dismiss = isRtl ? xvel > 0f : xvel < 0f;
            }
        } else {
            final int distance = child.getLeft() - startLeft;
            // Example: width 400 and e 0.5 give a threshold of 200 px, in either direction.
            final int thresholdDistance = Math.round(child.getWidth() * swipeBehavior.e);
            if (Math.abs(distance) >= thresholdDistance) {
                dismiss = true;
            }
        }

        if (dismiss) {
            // A leftward fling, or a zero-velocity release left of start, exits one width to the
            // left. Anything else exits one width to the right. Example: startLeft 0, width 400
            // gives -400 or 400.
            targetLeft = (xvel < 0f || child.getLeft() < startLeft) ? startLeft - childWidth : startLeft + childWidth;
        } else {
            targetLeft = startLeft;
        }

        // When q returns true, the follow-up runs in g_2 on the next animation frame. Otherwise a
        // dismiss is reported to the listener at once.
        if (swipeBehavior.a.q(targetLeft, child.getTop())) {
            AnimationPostHelper.postOnAnimation(child, new g_2(swipeBehavior, child, dismiss));
        } else if (dismiss && swipeBehavior.b != null) {
            swipeBehavior.b.onDismiss(child);
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left) {
        final boolean isRtl = LayoutDirectionHelper.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;

        int min;
        int max;

        // Movement is limited to one width on the allowed side of startLeft, mirrored for RTL.
        // Example: LTR start-to-end with startLeft 0 and width 400 allows 0..400. Any direction
        // allows -400..400.
        if (swipeBehavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = startLeft - child.getWidth();
                max = startLeft;
            } else {
                min = startLeft;
                max = startLeft + child.getWidth();
            }
        } else if (swipeBehavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = startLeft;
                max = startLeft + child.getWidth();
            } else {
                min = startLeft - child.getWidth();
                max = startLeft;
            }
        } else {
            min = startLeft - child.getWidth();
            max = startLeft + child.getWidth();
        }

        return Math.min(Math.max(min, left), max);
    }

    @Override
    public int clampViewPositionVertical(View child, int top) {
        // Vertical movement is locked to the current top.
        return child.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }
}
