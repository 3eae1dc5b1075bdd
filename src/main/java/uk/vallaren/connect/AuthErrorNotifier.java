/*
 * Reports an authentication error to the activation listener on the main handler, used when the
 * activation reply carries no publicKey.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class AuthErrorNotifier implements Runnable {
    final ActivationResponseListener owner;

    AuthErrorNotifier(final ActivationResponseListener outer) { owner = outer; }

    @Override
    public void run() {
        owner.owner.activationListener.get().onActivationError(ActivationError.R7ActivationErrorAuthentication);
    }
}
