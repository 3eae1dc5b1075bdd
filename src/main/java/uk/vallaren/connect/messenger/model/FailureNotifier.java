/*
 * Runs on the client's handler and reports a failed request by calling onError on the delegate.
 */
package uk.vallaren.connect.messenger.model;

class FailureNotifier implements Runnable {
    final ErrorResponseListener listener;

    FailureNotifier(ErrorResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((RegistrationCallback) listener.owner.delegate.get()).onError();
    }
}
