package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class UpdateCheckErrorCallback implements com.a.a.w{
	final FirmwareUpdate activity;
	UpdateCheckErrorCallback(FirmwareUpdate activity){
		this.activity = activity;
	}
	@Override
	public void a(com.a.a.C error) {
        // Logs the error, then reports a failed update check to the activity.
        Log.i("FirmwareUpdate", error.toString());
        this.activity.onUpdateCheckFailed();
	}
}
