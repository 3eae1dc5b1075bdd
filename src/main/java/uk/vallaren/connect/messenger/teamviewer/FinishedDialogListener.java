/*
 * Handles the Ok button of the request-sent dialog by leaving the race picker with its slide
 * animation.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.DialogInterface;

class FinishedDialogListener implements DialogInterface.OnClickListener {

	final RacePicker picker;

	FinishedDialogListener(RacePicker p) {
		picker = p;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.onBackPressed();
	}
}
