/*
 * Dialog cancel button handler that, like the back and exit handlers, just triggers the activation
 * screen's back-press behaviour.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AppActivationCancelListener implements DialogInterface.OnClickListener {
    final AppActivation activation;

    AppActivationCancelListener(AppActivation value) {
        activation = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activation.onBackPressed();
    }
}
