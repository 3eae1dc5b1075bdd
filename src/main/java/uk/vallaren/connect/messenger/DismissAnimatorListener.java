/*
 * Links the two steps of a swipe dismiss. When the row's slide-and-fade animation ends, it asks
 * the owning listener to collapse that same view at the same list position.
 */
package uk.vallaren.connect.messenger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DismissAnimatorListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener swipeListener;
    final View view;
    final int dismissPosition;

    DismissAnimatorListener(SwipeDismissTouchListener swipeListener, View view, int dismissPosition) {
        this.swipeListener = swipeListener;
        this.view = view;
        this.dismissPosition = dismissPosition;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        swipeListener.performDismiss(view, dismissPosition);
    }
}
