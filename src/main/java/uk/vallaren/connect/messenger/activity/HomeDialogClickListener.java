/*
 * Dialog button handler that calls backPressedSuper on the Home activity when pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class HomeDialogClickListener implements DialogInterface.OnClickListener {
  final Home home;

  HomeDialogClickListener(Home activity) {
    home = activity;
  }

  public void onClick(DialogInterface dialoginterface, int i) {
    home.backPressedSuper();
  }
}
