/*
 * Reports a communication error to the activation listener on the main handler, used when parsing
 * the activation reply throws JSONException.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class CommunicationErrorNotifier implements Runnable {
    final ActivationResponseListener owner;

    CommunicationErrorNotifier(final ActivationResponseListener outer) { owner = outer; }

    @Override
    public void run() {
        owner.owner.activationListener.get().onActivationError(ActivationError.R7ActivationErrorCommunication);
    }
}
