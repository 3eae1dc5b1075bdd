/*
 * Shows the outgoing messages in an expandable list with two fixed groups: group 0 holds the
 * messages still waiting to go to the device, and group 1 holds those already handed to it. Every
 * count and every row is read live from the TigerMessenger singleton's outbox and sent lists, so a
 * change to those lists appears after the adapter is notified. Each row gets a status icon and
 * label from the message status. Text messages show their display name and preview. Control
 * messages show race group and series names when the race cache can resolve them.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.types.MessageStatus;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.ControlMessage;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.teamviewer.PositionGroup;
import uk.vallaren.connect.messenger.teamviewer.PositionSeries;

class OutboxAdapter extends BaseExpandableListAdapter {

    /**
     * Shared singleton that owns both message lists; nothing is copied into the adapter.
     */
    private final TigerMessenger messenger;
    private final LayoutInflater inflater;

    /**
     * Host screen; used for strings, the inflater and the list whose groups are expanded.
     */
    final Outbox outbox;

    public OutboxAdapter(Outbox outbox) {
        super();
        this.outbox = outbox;
        // The host's activity must be attached when the adapter is built, since the inflater comes
        // from it.
        inflater = (LayoutInflater)outbox.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        messenger = TigerMessenger.getInstance();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Items are not exposed through the adapter; callers index the messenger lists with the
        // same positions.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * ReceivedByDevice maps to the outbox icon, Transmitted to the sent icon, and every other
     * status, including null, to the wait icon.
     */
    private int getStatusIcon(MessageStatus status) {
        if (status == MessageStatus.R7MessageStatusReceivedByDevice) {
            return R.drawable.ic_outbox;
        } else if (status == MessageStatus.R7MessageStatusTransmitted) {
            return R.drawable.ic_msg_sent;
        } else {
            return R.drawable.ic_msg_wait;
        }
    }

    /**
     * Uses the same three-way split as getStatusIcon; for example, a Transmitted message shows the
     * "sent" string.
     */
    private String getStatusText(MessageStatus status) {
        if (status == MessageStatus.R7MessageStatusReceivedByDevice) {
            return outbox.getText(R.string.sending).toString();
        } else if (status == MessageStatus.R7MessageStatusTransmitted) {
            return outbox.getText(R.string.sent).toString();
        } else {
            return outbox.getText(R.string.pending).toString();
        }
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final BaseMessage msg;

        // Any group other than 0 reads the sent list; getGroupCount keeps positions to 0 and 1.
        if (groupPosition == 0) {
            msg = messenger.getOutboxMessages().get(childPosition);
        } else {
            msg = messenger.getSentMessages().get(childPosition);
        }

        // Rows are recycled, so every view below is set again for each message rather than only on
        // inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.outbox_row, parent,false);
        }

        // The row carries its message as its tag, so code holding only the view can recover which
        // message it shows.
        convertView.setTag(msg);

        final TextView sender = (TextView) convertView.findViewById(R.id.sender);
        final TextView preview = (TextView) convertView.findViewById(R.id.preview);
        final TextView sent = (TextView) convertView.findViewById(R.id.sent);
        final ImageView image = (ImageView) convertView.findViewById(R.id.icon);
        final TextView status = (TextView) convertView.findViewById(R.id.status);

        image.setImageResource(getStatusIcon(msg.getStatus()));
        status.setText(getStatusText(msg.getStatus()));
        sent.setText(messenger.formatTime(msg.getDate()));

        // Sender and preview text are set only for these two message types.
        if (msg instanceof TextMessage) {
            TextMessage m = (TextMessage)msg;
            sender.setText(m.getDisplayName(false));
            preview.setText(m.getPreview());
        } else if (msg instanceof ControlMessage) {
            ControlMessage m = (ControlMessage)msg;
            // Placeholder text stays unless the race cache resolves the group and then the series.
            sender.setText("Offline Race Viewer");
            preview.setText("Requesting positions for group");
            // The same value is used to look up both the group and the series inside that group.
            PositionGroup grp = messenger.getRaceCache().findGroup(m.value);
            if (grp != null) {
                sender.setText(grp.getName());
                PositionSeries serie = grp.findSeries(m.value);
                if (serie != null) {
                    // For example, if the series is named "Leg 1", the preview becomes the
                    // requesting string followed by 'Leg 1' in quotes.
                    preview.setText(outbox.getText(R.string.requesting) + " '" + serie.getName() + "'");
                }
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        if (groupPosition == 0) {
            return messenger.getOutboxMessages().size();
        } else if (groupPosition == 1) {
            return messenger.getSentMessages().size();
        }

        // Only reached for positions other than 0 and 1.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Fixed at two: the pending group and the sent group.
        return 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group headers are recycled, so the subtitle visibility is set in both branches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.outbox_group, parent,false);
        }

        final TextView watchTitle = (TextView) convertView.findViewById(R.id.groupLabel);
        final TextView watchSubTitle = (TextView) convertView.findViewById(R.id.groupsubLabel);

        if (groupPosition == 0) {
            watchTitle.setText(outbox.getText(R.string.waiting_to_send_to_device));
            // An empty list shows the "no messages" subtitle; otherwise the subtitle is hidden.
            if (messenger.getOutboxMessages().size() == 0) {
                watchSubTitle.setText(outbox.getText(R.string.no_messages));
                watchSubTitle.setVisibility(View.VISIBLE);
            } else {
                watchSubTitle.setVisibility(View.GONE);
            }
        } else {
            watchTitle.setText(outbox.getText(R.string.sent_to_device));
            if (messenger.getSentMessages().size() == 0) {
                watchSubTitle.setText(outbox.getText(R.string.no_messages));
                watchSubTitle.setVisibility(View.VISIBLE);
            } else {
                watchSubTitle.setVisibility(View.GONE);
            }
        }

        // always expand
        outbox.outboxList.expandGroup(groupPosition);

        // Each group is expanded while its header is drawn, so neither group stays collapsed for
        // long.
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are all 0, so they cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
