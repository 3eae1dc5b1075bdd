/*
 * Runs when the user confirms deleting an outbox message, removing it from memory and storage and
 * refreshing the list.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.BaseMessage;

class OutboxDeleteConfirmListener implements DialogInterface.OnClickListener {

    final OutboxItemActionListener parent;
    /**
     * The message chosen when the dialog was built; it is removed by equality from whichever list
     * holds it.
     */
    final BaseMessage msg;

    OutboxDeleteConfirmListener(OutboxItemActionListener parent, BaseMessage msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TigerMessenger messenger = TigerMessenger.getInstance();

        // delete from lists
        messenger.getOutboxMessages().remove(msg);
        // The message is removed from both lists because this listener does not know which group
        // it came from.
        messenger.getSentMessages().remove(msg);

        // The lists are updated before the adapter is notified, so its counts already exclude the
        // message.
        messenger.deleteMessage(msg);

        // update the view
        parent.outbox.outboxAdapter.notifyDataSetChanged();
    }
}
