/*
 * Drives a row's collapse frame by frame. Each update writes the animator's current integer into
 * the shared layout params and reapplies them, so the view lays out again at the new height; the
 * cast requires an int animator.
 */
package uk.vallaren.connect.messenger;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeDismissTouchListener swipeListener;
    final ViewGroup.LayoutParams layoutParams;
    final View view;

    HeightUpdateListener(SwipeDismissTouchListener swipeListener, ViewGroup.LayoutParams layoutParams, View view) {
        this.swipeListener = swipeListener;
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutParams.height = (Integer)valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }
}
