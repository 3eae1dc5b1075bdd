/*
 * Records a row waiting for its batched dismiss report, holding its list position and view. The
 * natural order is descending position, e.g. 9 sorts before 3, so Collections.sort yields the
 * order in which rows should be removed.
 */
package uk.vallaren.connect.messenger;

import android.view.View;

class PendingDismiss
        implements Comparable
{
    public int position;
    public View view;

    public PendingDismiss(SwipeDismissTouchListener swipeListener, int inPosition, View inView) {
        this.swipeListener = swipeListener;
        position = inPosition;
        view = inView;
    }

    public int comparePosition(PendingDismiss other) {
        // Sort by descending position
        return other.position - position;
    }

    public int compareTo(Object paramObject) {
        return comparePosition((PendingDismiss)paramObject);
    }

    final SwipeDismissTouchListener swipeListener;
}
