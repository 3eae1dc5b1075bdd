/*
 * A dialog button handler that sends the registration screen back, as if the back key were
 * pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class RegistrationBackListener implements DialogInterface.OnClickListener {
    final Registration registration;
    RegistrationBackListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any button that has this listener leads back, whatever its index.
        registration.onBackPressed();
    }
}
