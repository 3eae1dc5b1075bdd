/*
 * Reacts to the device-disconnect broadcast on the firmware screen. While an update is in
 * progress, it cancels the BLE file transfer and shows a lost-connection dialog, whose OK leaves
 * the screen through ExitOnClickListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;

class DisconnectReceiver extends BroadcastReceiver{
	final FirmwareUpdate activity;
	DisconnectReceiver(FirmwareUpdate activity){
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")){
            // Outside an update the disconnect is ignored here, so no dialog appears once
            // DownloadFailedTask or ExitOnClickListener has cleared updating.
            if(this.activity.updating){
                BleDeviceManager.getInstance().cancelFileTransfer();

                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity.getText(R.string.lost_connection))
                .setMessage(this.activity.getText(R.string.the_connection_to_the_device_has_been_lost_please_try_again))
                .setNegativeButton(this.activity.getText(R.string.ok), new ExitOnClickListener(this))
                .create().show();
            }
        }
    }
}
