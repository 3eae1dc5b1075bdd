/*
 * Dialog button handler that disconnects the device and then refreshes the device screen's
 * actions.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class MyDeviceDisconnectListener implements DialogInterface.OnClickListener {
  final MyDevice device;

  MyDeviceDisconnectListener(MyDevice fragment) {
    device = fragment;
  }

  public void onClick(DialogInterface dialoginterface, int i) {
    device.disconnectDevice();
    // Called after the disconnect, so the refreshed actions reflect the disconnected state.
    device.refreshActions();
  }
}
