/*
 * Dialog confirm handler that resets activation on the shared device manager, but only when the
 * manager does not report itself activated; an activated manager is left untouched.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.BleDeviceManager;

class AppActivationConfirmListener implements DialogInterface.OnClickListener {
    final BleDeviceManager manager;
    final AppActivation activation;

    AppActivationConfirmListener(AppActivation value, BleDeviceManager deviceManager) {
        this.activation = value;
        this.manager = deviceManager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (!this.manager.isActivated()) {
            this.manager.resetActivation();
        }
    }
}
