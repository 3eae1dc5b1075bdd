package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.model.BaseMessage;

class InboxDeleteConfirmListener implements DialogInterface.OnClickListener {
  final InboxDeleteListener listener;
  final BaseMessage message;

  InboxDeleteConfirmListener(InboxDeleteListener deleteListener, BaseMessage basemessage) {
    listener = deleteListener;
    message = basemessage;
  }

  /**
   * Removes the message from the in-memory inbox list, then calls deleteMessage and refreshes
   * the list.
   */
  public void onClick(DialogInterface dialoginterface, int i) {
    listener.inbox.store.getInboxMessages().remove(message);
    listener.inbox.store.deleteMessage(message);
    listener.inbox.adapter.notifyDataSetChanged();
  }
}
