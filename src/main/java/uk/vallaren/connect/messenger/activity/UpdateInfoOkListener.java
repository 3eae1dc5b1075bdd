/*
 * OK handler of the no-updates dialog. It clears updating before onBackPressed, so leaving the
 * screen does not count as mid-update.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class UpdateInfoOkListener implements DialogInterface.OnClickListener{

	final ApplyUpdateInfoTask task;
	UpdateInfoOkListener(ApplyUpdateInfoTask task){
		this.task = task;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.callback.activity.updating = false;
        this.task.callback.activity.onBackPressed();
    }
}
