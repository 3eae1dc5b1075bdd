/*
 * Lets the list owner veto swipes per position and receive the tags and positions of dismissed
 * rows.
 */
package uk.vallaren.connect.messenger;

import android.widget.ListView;

public interface DismissCallbacks
{
    boolean canDismiss(int position);
    void onItemDismissed(ListView listView, Object token);
    void onItemsDismissed(ListView listView, int[] positions);
}
