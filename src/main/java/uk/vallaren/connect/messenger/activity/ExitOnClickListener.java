/*
 * OK handler of the lost-connection dialog. It clears updating before onBackPressed, so the screen
 * is left no longer marked as mid-update.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener{
	final DisconnectReceiver receiver;
	ExitOnClickListener(DisconnectReceiver receiver){
		this.receiver = receiver;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        this.receiver.activity.updating = false;
        this.receiver.activity.onBackPressed();
	}
}
