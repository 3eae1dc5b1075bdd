/*
 * Dialog handler for activating the device over satellite: it shows progress, then passes the
 * credentials kept on the activation screen to its connection.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AppActivationSatelliteListener implements DialogInterface.OnClickListener {
    final AppActivation activation;

    AppActivationSatelliteListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Shows the satellite dialog first, then sends the stored username and password fields.
        activation.showSatelliteDialog();
        // The fields are passed as they stand, so whatever AppActivation last stored in them is
        // sent.
        activation.connection.activateDevice(activation.usernameField, activation.passwordField);
    }
}
