package uk.vallaren.connect.messenger.activity;

import android.view.View;

/**
 * Submit button handler; all form handling happens in Registration.submitRegistration.
 */
class RegistrationClickListener implements View.OnClickListener {

    final Registration registration;

    RegistrationClickListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View view) {
        registration.submitRegistration();
    }
}
