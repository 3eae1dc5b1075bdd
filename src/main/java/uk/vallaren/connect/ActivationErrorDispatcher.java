/*
 * Turns a failed activation request into an activation-error callback on the main handler,
 * choosing the error kind from the Volley error's type.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class ActivationErrorDispatcher implements Runnable {
    final ActivationErrorListener owner;
    final com.android.volley.VolleyError error;

    /**
     * outer is the listener that received the error; its manager holds the activation listener
     * reference that run() reads.
     */
    ActivationErrorDispatcher(final ActivationErrorListener outer, final com.android.volley.VolleyError error) {
        owner = outer;
        this.error = error;
    }

    @Override
    public void run() {
        // Only AuthFailureError errors count as authentication failures. Every other error is reported
        // as a communication failure.
        if (error instanceof com.android.volley.AuthFailureError) {
            owner.owner.activationListener.get()
                    .onActivationError(ActivationError.R7ActivationErrorAuthentication);
        } else {
            owner.owner.activationListener.get()
                    .onActivationError(ActivationError.R7ActivationErrorCommunication);
        }
    }
}
