/*
 * Stores one downloaded file on the UI thread and starts installing once every queued URL has its
 * file.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class SaveDownloadedFileTask implements Runnable{
	final FileDownloadCallback callback;
	final byte[] data;
	SaveDownloadedFileTask(FileDownloadCallback callback, byte[] data){
		this.callback = callback;
		this.data = data;
	}
	@Override
	public void run() {
        // The name is the text after the last slash, e.g. a/b/fw.bin gives fw.bin; a URL with no
        // slash is used whole.
        String name = this.callback.url.substring(this.callback.url.lastIndexOf('/')+1, this.callback.url.length());
        Log.i("FirmwareUpdate", name + " "+ this.data.length);
		this.callback.activity.statusText.setText("Downloaded " + name);
        this.callback.activity.fileBytes.add(data);
        this.callback.activity.fileNames.add(name);
        
		// fileNames grows in step with fileBytes, so index i of both lists is the same file.
		if(this.callback.activity.fileBytes.size() == this.callback.activity.pendingUrls.size()){
            this.callback.activity.installNextFile();
        }

	}
}
