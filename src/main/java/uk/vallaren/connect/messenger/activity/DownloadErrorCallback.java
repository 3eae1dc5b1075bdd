/*
 * Volley error listener that logs the error and posts DownloadFailedTask to the UI thread, where
 * the screen is reset and a download-problem dialog is shown.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class DownloadErrorCallback implements com.android.volley.Response.ErrorListener{
	final FirmwareUpdate activity;
	DownloadErrorCallback(FirmwareUpdate activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.i("FirmwareUpdate", error.toString());
		this.activity.runOnUiThread(new DownloadFailedTask(this));
	}
}
