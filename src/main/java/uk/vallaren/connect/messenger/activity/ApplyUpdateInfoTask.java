/*
 * Applies the update-check JSON that UpdateInfoCallback posts to the UI thread. Depending on the
 * reply, the firmware screen moves on to downloading, to a no-updates dialog, or to the failure
 * path. It reads and writes the activity's fields directly, which is why it runs on the UI thread.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.vallaren.connect.iridium360.R;

class ApplyUpdateInfoTask implements Runnable{
	final UpdateInfoCallback callback;
	final JSONObject info;
	ApplyUpdateInfoTask(UpdateInfoCallback callback, JSONObject info){
		this.callback = callback;
		this.info = info;
	}
	
	@Override
	public void run() {
        Log.i("FirmwareUpdate", this.info.toString());
        try {
            if (this.info.has("description")) {
                this.callback.activity.statusText.setText(this.info.getString("description"));
            }

            if (this.info.has("upToDate")) {
                // Downloads start only when upToDate is false and a urls key is present; true, or
                // false without urls, both lead to the no-updates dialog.
                if (!this.info.getBoolean("upToDate") && this.info.has("urls")) {
                    JSONArray jsonArray = this.info.getJSONArray("urls");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final String url = jsonArray.get(i).toString();
                        // URLs are appended to pendingUrls. SaveDownloadedFileTask compares its
                        // file count with this list's size.
                        this.callback.activity.pendingUrls.add(url);
                    }
                    // Called once, after the loop, so pendingUrls already holds every URL when
                    // downloadPendingFiles runs.
                    this.callback.activity.downloadPendingFiles();

                } else {
                    AlertDialog.Builder b = new AlertDialog.Builder(this.callback.activity);
                    b.setTitle(callback.activity.getText(R.string.firmware_update))
                        .setMessage(this.callback.activity.getText(R.string.no_firmware_updates_available))
                        .setNegativeButton("Ok", new UpdateInfoOkListener(this))
                        .create().show();
                }
            } else {
                // A reply without upToDate counts as a failed check, the same as a parse error
                // caught below.
                this.callback.activity.onUpdateCheckFailed();
            }
        }catch(Exception err){
            err.printStackTrace();
            this.callback.activity.onUpdateCheckFailed();
        }
	}

}
