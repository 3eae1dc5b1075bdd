/*
 * Volley listener for the update check. It casts the response to a JSONObject and posts
 * ApplyUpdateInfoTask, so the reply is applied on the UI thread.
 */
package uk.vallaren.connect.messenger.activity;

import org.json.JSONObject;

class UpdateInfoCallback implements com.android.volley.Response.Listener{
	final FirmwareUpdate activity;
	UpdateInfoCallback(FirmwareUpdate activity){
		this.activity = activity;
	}


    @Override
    public void onResponse(Object response) {
        this.onUpdateInfo((JSONObject)response);
    }

    public void onUpdateInfo(final JSONObject info) {
        this.activity.runOnUiThread(new ApplyUpdateInfoTask(this, info));
    }
}
