/*
 * Volley error listener for the update check. It logs the error and calls onUpdateCheckFailed, the
 * same failure path ApplyUpdateInfoTask uses.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class UpdateCheckErrorCallback implements com.android.volley.Response.ErrorListener{
	final FirmwareUpdate activity;
	UpdateCheckErrorCallback(FirmwareUpdate activity){
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.i("FirmwareUpdate", error.toString());
        this.activity.onUpdateCheckFailed();
	}
}
