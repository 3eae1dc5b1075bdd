/*
 * View click handler that opens the registration flow from the activation screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class AppActivationClickListener implements View.OnClickListener {
    final AppActivation activation;

    AppActivationClickListener(AppActivation value) {
        activation = value;
    }

    @Override
    public void onClick(View view) {
        this.activation.openRegistration();
    }
}
