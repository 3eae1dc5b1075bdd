package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class ActivationErrorDispatcher implements Runnable {
    final ActivationErrorListener owner;
    final com.a.a.C error;

    ActivationErrorDispatcher(final ActivationErrorListener outer, final com.a.a.C error) {
        owner = outer;
        this.error = error;
    }

    @Override
    public void run() {
        // Only com.a.a.a_2 errors count as authentication failures. Every other error is reported
        // as a communication failure.
        if (error instanceof com.a.a.a_2) {
            owner.owner.activationListener.get()
                    .onActivationError(ActivationError.R7ActivationErrorAuthentication);
        } else {
            owner.owner.activationListener.get()
                    .onActivationError(ActivationError.R7ActivationErrorCommunication);
        }
    }
}
