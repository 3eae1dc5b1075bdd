package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;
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

  /**
   * The dismissed object is cast to BaseMessage, the type InboxAdapter stores as each row's tag.
   * Null is ignored, so no dialog is shown.
   */
  public void onItemDismissed(ListView listview, Object obj) {
    BaseMessage basemessage = (BaseMessage) obj;
    if (basemessage != null) {
      android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(inbox.getActivity());
      int i = R.string.inbox;
      int j = R.string.are_you_sure_you_want_to_delete_this_message;
      int k = R.string.no;
      DialogInterface.OnClickListener onclick = null;
      // The message is deleted only through the Yes listener; No has no listener and leaves it in
      // place.
      int l = R.string.yes;
      (builder.setTitle(inbox.getText(i)).setMessage(inbox.getText(j)).setNegativeButton(inbox.getText(k), onclick).setPositiveButton(inbox.getText(l), new InboxDeleteConfirmListener(this, basemessage))).create().show();
    }
  }

  public boolean canDismiss(int i) {
    return true;
  }
}
