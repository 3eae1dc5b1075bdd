package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;

class InstallConfirmListener implements DialogInterface.OnClickListener{

	final ShowInstallingDialogTask task;
	InstallConfirmListener(ShowInstallingDialogTask task){
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Marks new firmware installed on the shared TigerMessenger instance before the firmware screen closes.
		TigerMessenger.getInstance().firmwareInstalled = true;
		task.activity.finishScreen();
		
	}
}
