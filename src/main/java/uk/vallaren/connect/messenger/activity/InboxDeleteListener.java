/*
 * Handles swipe-to-dismiss on inbox rows by asking for confirmation before deleting the dismissed
 * message. The Yes button hands the message to InboxDeleteConfirmListener, and No does nothing.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.ListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.DismissCallbacks;
import uk.vallaren.connect.messenger.model.BaseMessage;

class InboxDeleteListener implements DismissCallbacks {
  final Inbox inbox;

  InboxDeleteListener(Inbox fragment) {
    inbox = fragment;
  }

  public void onItemsDismissed(ListView listview, int[] ai) {
  }

  public void onItemDismissed(ListView listview, Object obj) {
    // obj is the row tag set by InboxAdapter; a null tag shows no dialog.
    BaseMessage basemessage = (BaseMessage) obj;
    if (basemessage != null) {
      android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(inbox.getActivity());
      (builder.setTitle(inbox.getText(R.string.inbox)).setMessage(inbox.getText(R.string.are_you_sure_you_want_to_delete_this_message)).setNegativeButton(inbox.getText(R.string.no), null).setPositiveButton(inbox.getText(R.string.yes), new InboxDeleteConfirmListener(this, basemessage))).create().show();
    }
  }

  /**
   * Every row may be swiped, whatever its position.
   */
  public boolean canDismiss(int i) {
    return true;
  }
}
