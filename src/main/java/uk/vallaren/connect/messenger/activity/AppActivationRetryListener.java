/*
 * Dialog retry button handler that restarts the activation process on the activation screen,
 * whatever button index is passed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AppActivationRetryListener implements DialogInterface.OnClickListener {
    final AppActivation activation;


    AppActivationRetryListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activation.startActivation();
    }
}
