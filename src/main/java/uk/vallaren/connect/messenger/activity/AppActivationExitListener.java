/*
 * Dialog exit button handler that leaves the activation screen by running the screen's back-press
 * handling.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AppActivationExitListener implements DialogInterface.OnClickListener {
    final AppActivation activation;

    AppActivationExitListener(AppActivation value) {
        activation = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activation.onBackPressed();
    }
}
