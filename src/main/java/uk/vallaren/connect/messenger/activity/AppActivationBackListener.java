/*
 * Dialog button handler that closes the activation screen by forwarding the click to the screen's
 * back-press handling.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AppActivationBackListener implements DialogInterface.OnClickListener {
    final AppActivation activation;

    AppActivationBackListener(AppActivation value) {
        activation = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activation.onBackPressed();
    }
}
