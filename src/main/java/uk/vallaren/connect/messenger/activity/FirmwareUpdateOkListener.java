package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class FirmwareUpdateOkListener implements DialogInterface.OnClickListener {

	final FirmwareUpdate activity;
	FirmwareUpdateOkListener(FirmwareUpdate activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface builder, int i) {
        // cancelFileTransfer is called before finishScreen(), while the activity and its device are
        // still in use.
        this.activity.device.cancelFileTransfer();
        this.activity.finishScreen();
	}
}
