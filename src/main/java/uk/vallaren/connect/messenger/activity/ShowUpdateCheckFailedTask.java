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
        // The status line and a dialog tell the user the check failed. The null listener makes OK
        // only dismiss the dialog.
        this.activity.progressStatusText.setText(this.activity.getText(R.string.unable_to_check_for_updates));
		AlertDialog.Builder b = new AlertDialog.Builder(this.activity);
		b.setTitle(this.activity.getText(R.string.firmware_update))
		 .setMessage(this.activity.getText(R.string.unable_to_check_for_updates))
		 .setNegativeButton(this.activity.getText(R.string.ok), null)
		 .create().show();
		
		// Rebuilds the options menu after the state change.
		this.activity.invalidateOptionsMenu();
	}

}
