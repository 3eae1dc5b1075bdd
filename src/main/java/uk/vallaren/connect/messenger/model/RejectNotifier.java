/*
 * Runs on the client's handler and calls onRejected on the delegate when the status is not 2000.
 */
package uk.vallaren.connect.messenger.model;

class RejectNotifier implements Runnable {
    final RegistrationResponseListener listener;

    RejectNotifier(RegistrationResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((RegistrationCallback) listener.owner.delegate.get()).onRejected();
    }
}
