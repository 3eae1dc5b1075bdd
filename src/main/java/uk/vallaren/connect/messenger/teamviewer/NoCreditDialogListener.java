/*
 * Handles the Ok button of the insufficient-credit dialog by leaving the race picker with its
 * slide animation.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.DialogInterface;

class NoCreditDialogListener implements DialogInterface.OnClickListener {

	final RacePicker picker;

	NoCreditDialogListener(RacePicker p) {
		picker = p;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.onBackPressed();
	}
}
