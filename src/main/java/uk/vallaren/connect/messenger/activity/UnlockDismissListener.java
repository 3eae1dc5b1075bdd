package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class UnlockDismissListener implements DialogInterface.OnClickListener{
	
	final Unlock activity;
	UnlockDismissListener(Unlock activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        // Calls the same focusPinField as UnlockCancelListener, so both buttons end the unlock the
        // same way.
        this.activity.focusPinField();
	}

}
