/*
 * Resets the firmware screen after DownloadErrorCallback reports an error and tells the user with
 * a dialog, leaving the screen open for another try.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.view.View;

import uk.vallaren.connect.iridium360.R;

class DownloadFailedTask implements Runnable{

	final DownloadErrorCallback callback;
	DownloadFailedTask(DownloadErrorCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
        // Hides progress, resets the prompt and clears updating, so a later disconnect no longer
        // raises the lost-connection dialog.
        this.callback.activity.progressBar.setVisibility(View.GONE);
        this.callback.activity.progressStatusText.setText(this.callback.activity.getText(R.string.click_update_to_check_for_new_firmware_for_your_device__please_note_that_this_will_require_an_internet_connection));
        this.callback.activity.updating = false;
		// The null listener means OK only dismisses the dialog; nothing else is reset by it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.callback.activity);
		alertDialog.setTitle("Firmware Update")
		    .setMessage("There was a problem downloading updates, please try again")
		    .setNegativeButton("Ok", null)
		    .create().show();
		
		// Asks for the options menu to be rebuilt now that updating has changed.
		this.callback.activity.invalidateOptionsMenu();
	}

}
