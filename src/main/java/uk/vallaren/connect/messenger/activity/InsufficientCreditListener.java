package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class InsufficientCreditListener implements DialogInterface.OnClickListener {
  final HomeStatusReceiver receiver;

  InsufficientCreditListener(HomeStatusReceiver statusReceiver) {
    receiver = statusReceiver;
  }

  /**
   * Clearing creditWarningDialog lets the next unsent-messages broadcast show a warning again.
   */
  public void onClick(DialogInterface dialoginterface, int i) {
    receiver.home.creditWarningDialog = null;
  }
}
