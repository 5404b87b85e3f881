/*
 * Drives horizontal swipe-to-dismiss for a view through ViewDragHelper. It captures a view only
 * when the owning SwipeDismissBehavior allows it, records the view's starting left edge and fades
 * the view as it moves right. It limits movement to the allowed direction and, on release, slides
 * the view off or back. onViewCaptured sets startLeft and activePointerId, and onViewReleased
 * clears the pointer. Settling runs through the behavior's viewDragHelper, and drag state changes
 * and dismissals go to the behavior's listener when one is set.
 */
package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public final class DismissDragCallback extends ViewDragHelper.Callback {
    /**
     * Supplies every setting the callbacks read: swipeDirection, the two alpha distances,
     * dragDismissThreshold, viewDragHelper and listener.
     */
    public final SwipeDismissBehavior swipeBehavior;

    /**
     * Holds the pointer that owns the current drag, or INVALID_POINTER between drags.
     */
    public int activePointerId = ViewDragHelper.INVALID_POINTER;
    /**
     * Holds the view's left edge at capture, the baseline for fading, clamping, the dismiss
     * distance and the settle target.
     */
    public int startLeft;

    public DismissDragCallback(SwipeDismissBehavior behavior) {
        this.swipeBehavior = behavior;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // While pointer 0 holds the view, pointer 1 is refused. Pointer 0 can capture again, and
        // any pointer can capture once the release has reset the id.
        return (activePointerId == ViewDragHelper.INVALID_POINTER || activePointerId == pointerId)
                && swipeBehavior.canSwipeDismissView(child);
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        startLeft = capturedChild.getLeft();

        // Keep the parent from intercepting touches while the view is dragged
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (swipeBehavior.listener != null) {
            swipeBehavior.listener.onDragStateChanged(state);
        }
    }

    @Override
    public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        // Only movement to the right of startLeft fades the view. Moving left keeps alpha at 1.
        // Example: startLeft 0, width 400, alphaStartSwipeDistance 0.1 and alphaEndSwipeDistance
        // 0.6 gives full alpha up to 40 and zero alpha from 240.
        float startAlphaSwipeDistance = startLeft + child.getWidth() * swipeBehavior.alphaStartSwipeDistance;
        float endAlphaSwipeDistance = startLeft + child.getWidth() * swipeBehavior.alphaEndSwipeDistance;
        // distance is the absolute left position, not an offset; startLeft is added to both bounds
        // instead.
        float distance = left;
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1f);
        } else if (distance
                >= endAlphaSwipeDistance) {
            child.setAlpha(0f);
        } else {
            // With the numbers above, left 140 gives fraction (140 - 40) / 200 = 0.5 and alpha
            // 0.5.
            float fraction =
                    (distance - startAlphaSwipeDistance)
                            / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            child.setAlpha(Math.min(Math.max(0f, 1f - fraction), 1f));
        }
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        int targetLeft;
        boolean dismiss = false;

        // Reset the active pointer ID
        this.activePointerId = ViewDragHelper.INVALID_POINTER;

        int childWidth = child.getWidth();
        // Any nonzero horizontal velocity decides by direction alone and ignores how far the view
        // moved. Only a release with xvel exactly 0 checks the distance threshold.
        if (xvel != 0f) {
            boolean isRtl = ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;

            if (swipeBehavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismiss = true;
            } else if (swipeBehavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                // In RTL, start-to-end means moving left, so only negative velocity dismisses. Any
                // other swipeDirection value leaves dismiss false.
                dismiss = isRtl ? xvel < 0f : xvel > 0f;
            } else if (swipeBehavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                dismiss = isRtl ? xvel > 0f : xvel < 0f;
            }
        } else {
            final int distance = child.getLeft() - startLeft;
            // Example: width 400 and dragDismissThreshold 0.5 give a threshold of 200 px, in either
            // direction.
            final int thresholdDistance = Math.round(child.getWidth() * swipeBehavior.dragDismissThreshold);
            if (Math.abs(distance) >= thresholdDistance) {
                dismiss = true;
            }
        }

        if (dismiss) {
            // Sends the view one full width past startLeft on the side it left toward. Example:
            // startLeft 0, width 400, released at -250 with xvel 0 gives target -400.
            targetLeft = (xvel < 0f || child.getLeft() < startLeft) ? startLeft - childWidth : startLeft + childWidth;
        } else {
            targetLeft = startLeft;
        }

        // When settleCapturedViewAt returns true, settling continues on each animation frame and a
        // dismiss is reported once it ends. Otherwise a dismiss is reported to the listener at once.
        if (swipeBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
            // dismiss is assigned more than once, so the runnable needs this single-assignment
            // copy.
            final boolean settleDismiss = dismiss;
            ViewCompat.postOnAnimation(child, new Runnable() {
                @Override
                public void run() {
                    // If viewDragHelper is null on a frame, settling stops and the dismiss branch
                    // runs at once.
                    if (swipeBehavior.viewDragHelper != null
                            && swipeBehavior.viewDragHelper.continueSettling(true)) {
                        ViewCompat.postOnAnimation(child, this);
                    } else if (settleDismiss && swipeBehavior.listener != null) {
                        swipeBehavior.listener.onDismiss(child);
                    }
                }
            });
        } else if (dismiss && swipeBehavior.listener != null) {
            swipeBehavior.listener.onDismiss(child);
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        final boolean isRtl = ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;

        int min;
        int max;

        // Each direction allows one width on its dismiss side only. Example: LTR start-to-end with
        // startLeft 0 and width 400 clamps -50 to 0 and 500 to 400.
        if (swipeBehavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = startLeft - child.getWidth();
                max = startLeft;
            } else {
                min = startLeft;
                max = startLeft + child.getWidth();
            }
        } else if (swipeBehavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = startLeft;
                max = startLeft + child.getWidth();
            } else {
                min = startLeft - child.getWidth();
                max = startLeft;
            }
        } else {
            // SWIPE_DIRECTION_ANY, and any other value, allows one width each way.
            min = startLeft - child.getWidth();
            max = startLeft + child.getWidth();
        }

        return Math.min(Math.max(min, left), max);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top blocks all vertical movement.
        return child.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A zero-width child returns 0, which ViewDragHelper treats as not draggable horizontally.
        return child.getWidth();
    }
}
