/*
 * Dialog handler on the Advanced screen that turns a confirmation into an alert request to the
 * device.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AdvancedSendAlertListener implements DialogInterface.OnClickListener {
    /**
     * The screen whose device manager receives the request.
     */
    final Advanced advanced;

    AdvancedSendAlertListener(Advanced activity) {
        advanced = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any button of this dialog asks the device to send an alert.
        advanced.deviceManager.requestSendAlert();
    }
}
