/*
 * Runs when one row's collapse animation ends. Once the last running dismissal finishes, it hands
 * the whole batch to the list's callbacks and restores the rows. It shares animatingCount and
 * pendingDismisses with SwipeDismissTouchListener, so rows dismissed close together are reported
 * together.
 */
package uk.vallaren.connect.messenger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

class DismissCompletionListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener swipeListener;
    final int height;

    DismissCompletionListener(SwipeDismissTouchListener swipeListener, int height) {
        this.swipeListener = swipeListener;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Once no animations are active, process all pending dismisses.
        --swipeListener.animatingCount;
        // animateDismiss raises animatingCount once per dismissal, so zero here means no other row
        // is still sliding or collapsing.
        if (swipeListener.animatingCount == 0) {
            // Sort by descending position
            Collections.sort(swipeListener.pendingDismisses);

            // Descending order lets the callback remove positions one by one without shifting
            // those still to be removed. Each row reports its own tag.
            int[] dismissPositions = new int[swipeListener.pendingDismisses.size()];
            for (int i = 0; i < swipeListener.pendingDismisses.size(); i++) {
                dismissPositions[i] = ((PendingDismiss)swipeListener.pendingDismisses.get(i)).position;

                View dismissed = ((PendingDismiss)swipeListener.pendingDismisses.get(i)).view;
                // A row without a tag skips the per-item callback, but its position is still
                // reported.
                if (dismissed.getTag() != null) {
                    swipeListener.callbacks.onItemDismissed(swipeListener.listView, dismissed.getTag());
                }
            }
            // Called once per batch, after every per-item callback, with positions largest first,
            // e.g. 7, 4, 1.
            swipeListener.callbacks.onItemsDismissed(swipeListener.listView, dismissPositions);

            ViewGroup.LayoutParams lp;
            // ListView reuses row views, so without this reset a reused row would stay faded,
            // shifted and 1 pixel tall; each row gets the height this listener was built with.
            for (PendingDismiss pendingDismiss : (List<PendingDismiss>)swipeListener.pendingDismisses) {
                // Reset view presentation
                pendingDismiss.view.setAlpha(1f);
                pendingDismiss.view.setTranslationX(0);
                lp = pendingDismiss.view.getLayoutParams();
                lp.height = height;
                pendingDismiss.view.setLayoutParams(lp);
            }

            // Emptied so the next batch starts fresh and does not report these rows again.
            swipeListener.pendingDismisses.clear();
        }
    }
}
