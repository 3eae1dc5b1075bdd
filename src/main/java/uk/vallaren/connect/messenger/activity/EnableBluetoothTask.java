/*
 * Runnable that logs, then calls enable() on the given BluetoothAdapter; that call only starts
 * turning the adapter on and returns before it is on.
 */
package uk.vallaren.connect.messenger.activity;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

class EnableBluetoothTask implements Runnable{

	final FirmwareUpdate activity;
	final BluetoothAdapter adapter;
	EnableBluetoothTask(FirmwareUpdate activity, BluetoothAdapter adapter){
		this.activity = activity;
		this.adapter = adapter;
	}
	@Override
	public void run() {
		Log.d("FirmwareUpdate", "BLE ONE");
		this.adapter.enable();
	}

}
