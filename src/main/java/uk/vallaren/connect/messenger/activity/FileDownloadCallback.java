/*
 * Volley listener for one file download. It keeps the URL for naming, casts the response to bytes,
 * and posts SaveDownloadedFileTask to the UI thread with them.
 */
package uk.vallaren.connect.messenger.activity;

class FileDownloadCallback implements com.android.volley.Response.Listener{
	final FirmwareUpdate activity;
	final String url;
	FileDownloadCallback(FirmwareUpdate activity, String url){
		this.activity = activity;
		this.url = url;
	}
	
    @Override
    public void onResponse(Object response) {
        this.onFileDownloaded((byte[])response);
    }
    
    public void onFileDownloaded(final byte[] response) {
		this.activity.runOnUiThread(new SaveDownloadedFileTask(this, response));
    }

}
