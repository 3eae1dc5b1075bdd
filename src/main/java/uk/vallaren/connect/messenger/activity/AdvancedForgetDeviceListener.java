/*
 * Confirmation handler for forgetting the paired device: it wipes the session's stored messages
 * and device, then returns to the home screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AdvancedForgetDeviceListener implements DialogInterface.OnClickListener {

    /**
     * Gives access to the shared messenger session and to navigation.
     */
    final Advanced advanced;

    AdvancedForgetDeviceListener(Advanced advanced) {
        this.advanced = advanced;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {


        // Messages are cleared before the device is forgotten, and only then does the home screen
        // open.
        advanced.messengerSession.clearMessages();
        advanced.messengerSession.forgetDevice();
        advanced.openHome();
    }
}
