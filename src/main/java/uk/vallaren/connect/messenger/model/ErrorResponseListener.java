package uk.vallaren.connect.messenger.model;

import com.a.a.C;
import com.a.a.w;

/**
 * Error listener for the registration request. Any failure posts FailureNotifier if the delegate
 * is still present.
 */
class ErrorResponseListener implements w {

    final RegistrationClient owner;

    ErrorResponseListener(RegistrationClient owner) {
        this.owner = owner;
    }

    @Override
    public void a(C error) {
        if (owner.delegate != null && owner.delegate.get() != null) {
            owner.handler.post(new FailureNotifier(this));
        }
    }
}
