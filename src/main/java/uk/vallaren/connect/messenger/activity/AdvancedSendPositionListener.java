/*
 * Links a dialog confirmation on the Advanced screen to the device manager's manual position send.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

/**
 * Dialog confirmation that asks the device to send its position.
 */
class AdvancedSendPositionListener implements DialogInterface.OnClickListener {


    final Advanced advanced;

    AdvancedSendPositionListener(Advanced advanced) {
        this.advanced = advanced;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored, so every button of the dialog triggers the
        // send.
        advanced.deviceManager.requestSendManual();
    }

}
