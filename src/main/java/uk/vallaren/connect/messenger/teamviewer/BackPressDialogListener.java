/*
 * Closes the screen by passing a dialog button press to the activity's back-press handling,
 * reached through the setup task.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.DialogInterface;

class BackPressDialogListener implements DialogInterface.OnClickListener {
    final MapSetupTask task;

    BackPressDialogListener(MapSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        task.activity.onBackPressed();
    }
}
