/*
 * Runs on the client's handler and calls onSuccess on the delegate after a status of 2000.
 */
package uk.vallaren.connect.messenger.model;

class SuccessNotifier implements Runnable {
    final RegistrationResponseListener listener;

    SuccessNotifier(RegistrationResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((RegistrationCallback) listener.owner.delegate.get()).onSuccess();
    }
}
