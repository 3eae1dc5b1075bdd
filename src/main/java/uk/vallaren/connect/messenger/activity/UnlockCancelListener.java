package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class UnlockCancelListener implements DialogInterface.OnClickListener{

	final Unlock activity;
	UnlockCancelListener(Unlock activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        // Clears the PIN field through focusPinField so a retry starts afresh.
        this.activity.focusPinField();
	}

}
