/*
 * Feeds the message-detail list of a ViewMessage screen from its model. Rows 0 to 2 show the other
 * party, the sent or received time and the delivery status. The remaining rows show either the
 * whole text or one row per packet. getCount and getView read the same completeness value, so a
 * full message gives exactly one text row and a partial one gives one row per entry in getParts().
 * Nothing is cached: each getView call inflates a new row.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.Charset;

import uk.vallaren.connect.types.MessageStatus;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.EncodingHelper;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.model.MessagePacket;

class MessagePartsAdapter extends BaseAdapter
{
    final ViewMessage message;
    private final LayoutInflater inflater;

    public MessagePartsAdapter(ViewMessage message)
    {
        super();
        this.message = message;
        inflater = (LayoutInflater) this.message.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Three header rows, then either the full text or one row per part.
    @Override
    public int getCount()
    {
        if (this.message.model != null)
        {
            if (this.message.model.getCompleteness() == MessageCompleteness.MessageCompletenessFull)
                return 4;
            else
                return 3 + this.message.model.getParts().size();
        }
        // With no model the list is empty, which also keeps getView from reading a null model.
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // getView reads the model directly, so no item object or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is not reused; every call inflates a new row of the layout that suits the
        // position.
        View view = null;
        if (position <= 2)
        {
            view = inflater.inflate(R.layout.message_status, parent, false);
            TextView status = (TextView) view.findViewById(R.id.status);
            if (position == 0)
            {
                if (this.message.model.getDirection() == MessageDirection.MessageDirectionInbound)
                    status.setText(this.message.getText(R.string.from) + ": " + this.message.model.getDisplayName(true));
                else
                    status.setText(this.message.getText(R.string.to) + ": " + this.message.model.getDisplayName(true));
            }
            else
            {
                if (position == 1)
                {
                    if (this.message.model.getDirection() == MessageDirection.MessageDirectionInbound)
                        status.setText(this.message.getText(R.string.received) + ": " + TigerMessenger.getInstance().formatTime(this.message.model.getDate()));
                    else
                        status.setText(this.message.getText(R.string.sent) + ": " + TigerMessenger.getInstance().formatTime(this.message.model.getDate()));
                }
                else
                {
                    if (position == 2)
                    {
                        MessageStatus st = this.message.model.getStatus();
                        // A status outside these four values leaves the status text unset.
                        if (st == MessageStatus.R7MessageStatusPending)
                            status.setText(this.message.getText(R.string.status_waiting_to_send_to_device));
                        else if (st == MessageStatus.R7MessageStatusReceivedByDevice)
                            status.setText(this.message.getText(R.string.status_sending_message_to_satellite));
                        else if (st == MessageStatus.R7MessageStatusTransmitted)
                            status.setText(this.message.getText(R.string.status_sent_to_satellite));
                        else if (st == MessageStatus.R7MessageStatusReceived)
                        {
                            // A received message that is still missing parts says so, matching the
                            // per-part rows shown below.
                            if (this.message.model.getCompleteness() == MessageCompleteness.MessageCompletenessFull)
                                status.setText(this.message.getText(R.string.status_received));
                            else status.setText(this.message.getText(R.string.status_received_some_parts_missing));
                        }
                    }
                }
            }
        }
        else
        {
            view = inflater.inflate(R.layout.message_text, parent, false);
            EditText text = (EditText) view.findViewById(R.id.text);
            text.setTextIsSelectable(true);
            if (this.message.model.getCompleteness() == MessageCompleteness.MessageCompletenessFull)
            {
                // Concatenating with the empty string turns a null full text into the word null
                // instead of throwing.
                text.setText("" + this.message.model.getFullText());
            }
            else
            {
                // Part payloads are raw bytes, decoded with the charset that EncodingHelper picks
                // for the message's channel.
                Charset charSet = EncodingHelper.getCharset(this.message.model.getChannel());

                // Position 3 maps to part 0, since the three header rows come first.
                MessagePacket p = (MessagePacket) this.message.model.getParts().get(position - 3);
                // A part with no payload yet is shown as a grey placeholder; a part with a payload
                // gets a white background.
                if (p.getPayload() == null)
                {
                    text.setText(this.message.getText(R.string.awaiting_content));
                    view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                }
                else
                {
                    text.setText(new String(p.getPayload(), charSet));
                    view.setBackgroundColor(Color.WHITE);
                }
            }
        }

        return view;
    }
}
