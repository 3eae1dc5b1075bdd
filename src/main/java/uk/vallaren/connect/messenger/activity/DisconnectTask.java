/*
 * Disconnects through the shared BleDeviceManager, then calls the activity's disableBluetooth, so
 * the disconnect is requested first.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

import uk.vallaren.connect.BleDeviceManager;

class DisconnectTask implements Runnable{
	final FirmwareUpdate activity;
	DisconnectTask(FirmwareUpdate activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.w("FirmwareUpdate", "PD DC");
		BleDeviceManager.getInstance().disconnect();
		activity.disableBluetooth();	
		
	}
}
