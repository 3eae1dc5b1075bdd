/*
 * Opens the tapped inbox message, first marking it read and saving it to the inbox folder if it
 * was unread. Text messages are placed in the store's lastMessage field before ViewMessage is
 * opened. Data messages open TeamViewer with their tag and start time as intent extras. Other
 * message types are only marked read.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.DataMessage;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.teamviewer.TeamViewer;

class InboxItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final Inbox inbox;

  InboxItemClickListener(Inbox fragment) {
    inbox = fragment;
  }

  public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    BaseMessage basemessage = inbox.store.getInboxMessages().get(i);
    // Saved only when the status changes, so reopening a message that is already read writes
    // nothing.
    if (basemessage.getReadStatus() == MessageReadStatus.MessageReadStatusUnRead) {
      basemessage.setReadStatus(MessageReadStatus.MessageReadStatusRead);
      inbox.store.saveMessage(basemessage, MessengerFolder.MessengerFolderInbox);
    }
    if (basemessage instanceof TextMessage) {
      Intent intent = new Intent(inbox.getActivity(), ViewMessage.class);
      // Set before startActivity, so the field already holds this message when the new screen
      // starts.
      inbox.store.lastMessage = (TextMessage) inbox.store.getInboxMessages().get(i);
      inbox.startActivity(intent);
      inbox.getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    } else if (basemessage instanceof DataMessage) {
      DataMessage datamessage = (DataMessage) basemessage;
      Intent intent = new Intent(inbox.getActivity(), TeamViewer.class);
      // The extras keyed TAG and TIME carry the data message's tag and start time.
      intent.putExtra("TAG", datamessage.tag).putExtra("TIME", datamessage.startTime);
      inbox.startActivity(intent);
      inbox.getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }
  }
}
