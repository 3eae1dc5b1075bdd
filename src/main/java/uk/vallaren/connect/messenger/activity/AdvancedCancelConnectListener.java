/*
 * Dialog button handler that lets the user give up a device connection from the Advanced screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AdvancedCancelConnectListener implements DialogInterface.OnClickListener{
	/**
	 * The screen whose selection and connecting dialog this button resets.
	 */
	final Advanced activity;
	AdvancedCancelConnectListener(Advanced activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Clears the selection first, then dismisses the connecting dialog.
		this.activity.clearSelection();
		this.activity.dismissConnectingDialog();
	}
}
