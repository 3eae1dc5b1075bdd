/*
 * Asks the device, through the shared BleDeviceManager, to install the transferred updates, then
 * shows an installing dialog. Its OK, via InstallConfirmListener, marks the firmware installed and
 * closes the screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.util.Log;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;

class ShowInstallingDialogTask implements Runnable{


	final FirmwareUpdate activity;

	ShowInstallingDialogTask(FirmwareUpdate activity){
		this.activity = activity;
	}

	@Override
	public void run() {
					
		Log.w("FirmwareUpdate", "PD UD");
		// The request goes out before the dialog appears, so it does not wait for the user.
		BleDeviceManager.getInstance().requestInstallUpdates();
		AlertDialog.Builder ad = new AlertDialog.Builder(activity);
		ad.setTitle(activity.getText(R.string.installing_updates))
			.setMessage(activity.getText(R.string.this_will_take_a_few_minutes_please_dont_restart_the_device_youll_be_able_to_reconnect_when_the_installation_is_complete).toString())
			.setPositiveButton("Ok", new InstallConfirmListener(this))
			.create().show();
	
	}

}
