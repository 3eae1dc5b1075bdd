/*
 * Handles a swipe-dismiss on an outbox row by asking the user to confirm the delete.
 * OutboxDeleteConfirmListener does the removal.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.widget.ListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.DismissCallbacks;
import uk.vallaren.connect.messenger.model.BaseMessage;

class OutboxItemActionListener implements DismissCallbacks {

    final Outbox outbox;

    OutboxItemActionListener(Outbox parent) {
        this.outbox = parent;
    }

    @Override
    public boolean canDismiss(int position) {
        // Every row may be swiped, whatever its position.
        return true;
    }

    @Override
    public void onItemDismissed(ListView listView, Object object) {
        // The dismissed object must be a BaseMessage, such as the message stored as the row's tag.
        final BaseMessage msg = (BaseMessage) object;

        // A null object leaves the list unchanged and shows no dialog.
        if (msg == null) {
            return;
        }

        // check if they're sure they want to do this
        new AlertDialog.Builder(outbox.getActivity())
                .setTitle(outbox.getText(R.string.outbox))
                .setMessage(outbox.getText(R.string.are_you_sure_you_want_to_delete_this_message))
                .setNegativeButton(outbox.getText(R.string.no), null)
                .setPositiveButton(outbox.getText(R.string.yes), new OutboxDeleteConfirmListener(this, msg))
                .create().show();
    }

    @Override
    public void onItemsDismissed(ListView listView, int[] position) {
    }

}
