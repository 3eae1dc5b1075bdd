package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;

import uk.vallaren.connect.iridium360.R;

class ShowUpdateCheckFailedTask implements Runnable{
	final FirmwareUpdate activity;
	ShowUpdateCheckFailedTask(FirmwareUpdate activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
        // Resets the status text to the check prompt and tells the user the check failed. The null
        // listener makes OK only dismiss the dialog.
        this.activity.statusText.setText(this.activity.getText(R.string.click_update_to_check_for_new_firmware_for_your_device__please_note_that_this_will_require_an_internet_connection));
		AlertDialog.Builder b = new AlertDialog.Builder(this.activity);
		b.setTitle(this.activity.getText(R.string.firmware_update))
		 .setMessage(this.activity.getText(R.string.unable_to_check_for_updates))
		 .setNegativeButton(this.activity.getText(R.string.ok), null)
		 .create().show();
		
		// Rebuilds the options menu after the state change.
		this.activity.invalidateOptionsMenu();
	}

}
