package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class DontRemindClickListener implements DialogInterface.OnClickListener {
  final HomeStatusReceiver receiver;

  DontRemindClickListener(HomeStatusReceiver statusReceiver) {
    receiver = statusReceiver;
  }

  /**
   * Releases the timeout dialog slot and sets timeoutReminderOff, which suppresses future timeout
   * dialogs.
   */
  public void onClick(DialogInterface dialoginterface, int i) {
    receiver.home.timeoutDialog = null;
    receiver.home.timeoutReminderOff = true;
  }
}
