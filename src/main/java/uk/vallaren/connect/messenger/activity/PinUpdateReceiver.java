/*
 * Reacts to the two broadcasts that ChangePin registers for. A disconnect leaves the screen at
 * once. An unlock update closes the pending wait dialog, then shows a success alert whose Ok
 * button also leaves the screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.iridium360.R;

class PinUpdateReceiver extends BroadcastReceiver {
	final ChangePin owner;
	
	PinUpdateReceiver(ChangePin owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
			owner.onBackPressed();
		} else if (intent.getAction().equals("uk.vallaren.connect.TMUnlockUpdateNotification")) {
			// stop processing wait screen
			if (owner.dialog != null) {
				// Setting the field to null afterwards keeps a second update from dismissing an
				// already closed dialog.
				owner.dialog.dismiss();
				owner.dialog = null;
			}
			// show success message and go back when it is acknowledged
			new AlertDialog.Builder(owner)
				.setTitle(owner.getText(R.string.change_pin))
				.setMessage(owner.getText(R.string.your_pin_has_been_updated))
				.setNegativeButton(owner.getText(R.string.ok), new PinDialogClickListener(this))
				.create()
				.show();
		}				
	}
}
