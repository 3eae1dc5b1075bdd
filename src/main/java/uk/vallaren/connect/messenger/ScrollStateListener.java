/*
 * Pauses swipe detection while the user drags the list and resumes it in the idle or fling states,
 * so a vertical scroll is not taken for a swipe; per-item scroll positions are ignored.
 */
package uk.vallaren.connect.messenger;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final SwipeDismissTouchListener swipeListener;

    ScrollStateListener(SwipeDismissTouchListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        swipeListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Do nothing
    }

}
