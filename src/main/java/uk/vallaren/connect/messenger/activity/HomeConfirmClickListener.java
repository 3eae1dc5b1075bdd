/*
 * Dialog button handler that clears the stored locations held by the TigerMessenger singleton when
 * pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;

class HomeConfirmClickListener implements DialogInterface.OnClickListener {
  final Home home;

  HomeConfirmClickListener(Home activity) {
    home = activity;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    TigerMessenger.getInstance().clearLocations();
  }
}
