package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class FirmwareUpdateOkListener implements DialogInterface.OnClickListener {

	final FirmwareUpdate activity;
	FirmwareUpdateOkListener(FirmwareUpdate activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface builder, int i) {
        // sendFileSegment is called before close(), while the activity and its deviceManager are
        // still in use.
        this.activity.deviceManager.sendFileSegment();
        this.activity.close();
	}
}
