/*
 * Dismissing the PIN success dialog leaves the owning ChangePin screen through its onBackPressed,
 * with its slide-out animation.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class PinDialogClickListener implements DialogInterface.OnClickListener {
	final PinUpdateReceiver receiver;
	
	PinDialogClickListener(PinUpdateReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		receiver.owner.onBackPressed();
	}
}
