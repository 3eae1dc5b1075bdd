/*
 * Turns horizontal swipes on ListView rows into dismissals. A touch that lands on a row the
 * callbacks allow is tracked while it moves. On release the row either slides off and collapses,
 * or snaps back. Dismissal takes two animations, chained through DismissAnimatorListener and
 * DismissCompletionListener. animatingCount and pendingDismisses are shared with those listeners,
 * so rows dismissed close together are reported in one batch; setEnabled pauses detection.
 */
package uk.vallaren.connect.messenger;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SwipeDismissTouchListener
        implements View.OnTouchListener
{
    // Cached ViewConfiguration and system-wide constant values
    private int slop;
    /**
     * Pixels per second, like the tracker's computed velocity.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    // Fixed properties
    DismissCallbacks callbacks;
    /**
     * Package-visible, like callbacks, so the animator listeners can reach them.
     */
    ListView listView;

    // Transient properties
    private float downX;
    /**
     * True once this gesture has moved past slop; it gates both row dragging and fling dismissal.
     */
    private boolean swiping;
    /**
     * Non-null only during a gesture that began on a dismissable row, so it also serves as the
     * gesture-active flag.
     */
    private VelocityTracker velocityTracker;
    /**
     * Adapter position of downView; it is set to INVALID_POSITION after each gesture ends.
     */
    private int downPosition;
    private View downView;
    /**
     * Only ACTION_DOWN and ACTION_MOVE check this flag, so a release still completes a gesture
     * that has already begun.
     */
    private boolean paused;

    public SwipeDismissTouchListener(ListView listview, DismissCallbacks dismissCallbacks)
    {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(listview.getContext());
        slop = viewConfiguration.getScaledTouchSlop();
        // The fling threshold is 16 times the system minimum, so only a fast flick dismisses a row
        // dragged less than half its width; a system minimum of 50 would give 800.
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        animationDuration = listview.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        listView = listview;
        callbacks = dismissCallbacks;
    }

    /**
     * Starts the second step, collapsing the row's height, and queues the row for the batch
     * report.
     */
    void performDismiss(final View dismissView, final int dismissPosition) {
        // Animate the dismissed list item to zero-height and fire the dismiss callback when
        // all dismissed list item animations have completed.

        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        // Collapses from the measured height down to 1 pixel rather than 0;
        // DismissCompletionListener sets the row heights back when the batch ends.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        // Receives the height from before the collapse so it can restore the rows after reporting.
        animator.addListener(new DismissCompletionListener(this, originalHeight));

        animator.addUpdateListener(new HeightUpdateListener(this, lp, dismissView));

        // Queued before start so the entry already exists when the collapse ends and the batch is
        // flushed.
        pendingDismisses.add(new PendingDismiss(this, dismissPosition, dismissView));
        animator.start();
    }


    private void animateDismiss(final View dismissView, final int dismissPosition, final boolean dismissRight) {
        // Raised once per dismissal; DismissCompletionListener lowers it as each collapse ends and
        // flushes the batch at zero.
        ++animatingCount;
        // With no view to animate, the position is reported straight away in its own
        // single-element array.
        if (dismissView == null) {
            callbacks.onItemsDismissed(listView, new int[]{dismissPosition});
            return;
        }
        // Slides the row one full width out, right for a positive direction and left otherwise,
        // while fading it out; the collapse starts when this animation ends.
        dismissView.animate()
                .translationX(dismissRight ? viewWidth : -viewWidth)
                .alpha(0)
                .setDuration(animationDuration)
                .setListener(new DismissAnimatorListener(this, dismissView, dismissPosition));
    }

    /**
     * Returns an {@link android.widget.AbsListView.OnScrollListener} to be added to the {@link
     * ListView} using {@link ListView#setOnScrollListener(android.widget.AbsListView.OnScrollListener)}.
     * If a scroll listener is already assigned, the caller should still pass scroll changes through
     * to this listener. This will ensure that this {@link SwipeDismissTouchListener} is
     * paused during list view scrolling.
     *
     * @see SwipeDismissTouchListener
     */
    public AbsListView.OnScrollListener createScrollListener() {
        return new ScrollStateListener(this);
    }

    /**
     * Enables or disables (pauses or resumes) watching for swipe-to-dismiss gestures.
     *
     * @param enabled Whether or not to watch for gestures.
     */
    public void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    /**
     * Rows whose collapse has begun but not yet been reported; performDismiss fills it, and
     * DismissCompletionListener sorts and clears it.
     */
    List pendingDismisses = new ArrayList();
    /**
     * Dismissals still animating; package-visible so the animator listeners can update it.
     */
    int animatingCount = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean bool = false;
        // Reread on each touch while below 2 pixels, since the list may not have been laid out
        // when this listener was built.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // While paused, the down returns false and no tracker is created, so the move, up
                // and cancel events of this gesture do nothing.
                if (paused) {
                    bool = false;
                } else {
                    // Find the child view that was touched (perform a hit test)
                    Rect rect = new Rect();
                    int childCount = listView.getChildCount();
                    int[] listViewCoordinates = new int[2];
                    listView.getLocationOnScreen(listViewCoordinates);
                    // Raw screen coordinates are shifted into the list's own space to match each
                    // child's hit rectangle.
                    int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                    int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                    View child;
                    // The first child whose bounds contain the point becomes downView.
                    for (int i = 0; i < childCount; i++) {
                        child = listView.getChildAt(i);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            downView = child;
                            break;
                        }
                    }

                    if (downView != null) {
                        downX = motionEvent.getRawX();
                        // An adapter position, not a child index, so callbacks see the item's
                        // place in the whole list.
                        downPosition = listView.getPositionForView(downView);

                        // Only rows the callbacks allow get a tracker; otherwise downView is
                        // cleared and the rest of the gesture is ignored.
                        if (callbacks.canDismiss(downPosition)) {
                            velocityTracker = VelocityTracker.obtain();
                            velocityTracker.addMovement(motionEvent);
                        } else {
                            downView = null;
                        }
                    }
                    // The down event goes to the touched view so its normal press handling still
                    // starts, and returning true keeps this gesture's later events coming here.
                    view.onTouchEvent(motionEvent);
                    bool = true;
                    break;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // User let go - figure out whether to animate the view out, or back into place
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // 1000 gives velocity in pixels per second, the same units as the fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width dismisses whatever its speed: a width of 1080 needs
                // more than 540 pixels. viewWidth / 2 is integer division.
                if (Math.abs(deltaX) > viewWidth / 2) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // A fling needs a speed within both limits, more horizontal than vertical
                    // motion, and a drag already past slop; the line above drops a fling against
                    // the drag direction, and the side follows the velocity sign.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }

                if (dismiss) {
                    // dismiss
                    animateDismiss(downView, downPosition, dismissRight);
                } else {
                    // cancel
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // State is reset on every release so the next down starts clean, and the tracker
                // goes back to the system pool.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored while paused or when no dismissable row was hit.
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                // Crossing the touch slop once makes the gesture a swipe; swiping stays true until
                // release or cancel.
                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                    // Stops parent views, the scrolling list included, from taking the rest of
                    // this gesture.
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The copy keeps this pointer's index in the action bits and is recycled right
                    // after it is sent.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // Alpha falls linearly with distance and is clamped to the range 0.15 to 1: at
                    // width 1000, a 250 pixel drag gives 0.5, and 425 pixels or more gives 0.15.
                    downView.setAlpha(Math.max(0.15f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Moves are consumed only once swiping, so short moves still reach the list.
                    bool = true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // Cancel animates the row back into place, fully opaque, and clears the gesture
                // state just as a release does.
                if (downView != null) {
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            // Other actions, such as secondary pointers, are not consumed.
            default: {
                bool = false;
            }

        }

        return bool;
    }

}
