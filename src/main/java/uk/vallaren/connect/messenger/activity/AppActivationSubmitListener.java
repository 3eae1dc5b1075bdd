/*
 * Button click handler that submits the credentials entered on the activation screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class AppActivationSubmitListener implements View.OnClickListener {
    final AppActivation activation;

    AppActivationSubmitListener(AppActivation value) {
        activation = value;
    }

    @Override
    public void onClick(View view) {
        activation.submitCredentials();
    }
}
