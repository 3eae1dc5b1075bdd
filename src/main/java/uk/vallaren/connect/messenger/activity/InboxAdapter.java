/*
 * Supplies inbox list rows from the message store's inbox list, using the outbox row layout. Each
 * row is tagged with its message so the swipe delete handler can get it back. Unread messages are
 * shown in bold. Text messages show the sender name and preview. Data messages show the position
 * group and series names found through the race cache by the message tag, or fixed labels when no
 * group matches.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Service;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.DataMessage;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.teamviewer.PositionGroup;
import uk.vallaren.connect.messenger.teamviewer.PositionSeries;

/**
 * ListView Adapter for Inbox items
 */
class InboxAdapter extends BaseAdapter
{

  private final LayoutInflater inflater;
  final Inbox inbox;

  public InboxAdapter(Inbox fragment)
  {
    inbox=fragment;
    inflater=(LayoutInflater) inbox.getActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount()
  {
    // The count is read from the store on each call, so it and getView index the same store list.
    return inbox.store.getInboxMessages().size();
  }

  public Object getItem(int i)
  {
    return null;
  }

  public long getItemId(int i)
  {
    return 0L;
  }

  public View getView(int i, View view, ViewGroup viewgroup)
  {
    BaseMessage basemessage = inbox.store.getInboxMessages().get(i);
    if(view == null)
      view = inflater.inflate(R.layout.outbox_row, viewgroup, false);
    TextView sender = (TextView) view.findViewById(R.id.sender);
    TextView preview = (TextView) view.findViewById(R.id.preview);
    TextView sent = (TextView) view.findViewById(R.id.sent);
    ImageView icon = (ImageView) view.findViewById(R.id.icon);
    TextView status = (TextView) view.findViewById(R.id.status);
    // InboxDeleteListener casts this tag back to a BaseMessage when the row is swiped away.
    view.setTag(basemessage);
    // Both branches set all three text views, because a recycled view keeps the style of the row
    // it last showed.
    if(basemessage.getReadStatus() == MessageReadStatus.MessageReadStatusUnRead)
    {
      sender.setTypeface(null, Typeface.BOLD);
      preview.setTypeface(null, Typeface.BOLD);
      sent.setTypeface(null, Typeface.BOLD);
    } else
    {
      sender.setTypeface(null, Typeface.NORMAL);
      preview.setTypeface(null, Typeface.NORMAL);
      sent.setTypeface(null, Typeface.NORMAL);
    }
    // Reset here because a recycled view may keep status text or icon visibility from an earlier
    // row, and neither branch below sets them.
    status.setText("");
    icon.setVisibility(View.INVISIBLE);
    sent.setText(inbox.store.formatTime(basemessage.getDate()));
    if(basemessage instanceof TextMessage)
    {
      TextMessage textmessage = (TextMessage)basemessage;
      sender.setText(textmessage.getDisplayName(false));
      preview.setText(textmessage.getPreview());
    } else
    if(basemessage instanceof DataMessage)
    {
      DataMessage datamessage = (DataMessage)basemessage;
      // These labels stay when no group matches the tag; a found group replaces the sender, and a
      // found series replaces the preview.
      sender.setText("Offline Race Viewer");
      preview.setText("Positions for group");
      PositionGroup positiongroup = inbox.store.getRaceCache().findGroup(datamessage.tag);
      if(positiongroup != null)
      {
        sender.setText(positiongroup.getName());
        PositionSeries positionseries = positiongroup.findSeries(datamessage.tag);
        if(positionseries != null)
          preview.setText((new StringBuilder()).append("Positions for '").append(positionseries.getName()).append("'\n").append(inbox.store.formatUtcDateTime(new Date(datamessage.startTime))).toString());
      }
    }
    return view;
  }
}
