/*
 * Opens a tapped text message from the outbox list in the message viewer. It passes the message
 * through the messenger's lastMessage field rather than the intent.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.TextMessage;

class OutboxChildClickListener implements ExpandableListView.OnChildClickListener {
    final Outbox outbox;

    OutboxChildClickListener(Outbox outbox) {
        this.outbox = outbox;
    }

    @Override
    public boolean onChildClick(final ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {

        final TigerMessenger messenger = TigerMessenger.getInstance();

        BaseMessage msg = null;

        // Positions match OutboxAdapter: group 0 is the outbox list and any other group is the
        // sent list.
        if (groupPosition == 0) {
            msg = messenger.getOutboxMessages().get(childPosition);
        } else {
            msg = messenger.getSentMessages().get(childPosition);
        }

        // Control messages have no viewer, so a tap on one does nothing.
        if (msg instanceof TextMessage) {
            // ViewMessage is expected to read this shared field, so it must be set before the
            // activity starts.
            messenger.lastMessage = (TextMessage) msg;
            Intent myIntent = new Intent(outbox.getActivity(), ViewMessage.class);
            outbox.startActivity(myIntent);
            // animate transition
            outbox.getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }

        // Returns true for every tap, so the click counts as handled.
        return true;
    }
}
