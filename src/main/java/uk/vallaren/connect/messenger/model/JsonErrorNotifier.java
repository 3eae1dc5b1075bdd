/*
 * Runs on the client's handler and calls the delegate's onError when the registration reply has no
 * integer status field.
 */
package uk.vallaren.connect.messenger.model;

class JsonErrorNotifier implements Runnable {
    final RegistrationResponseListener listener;

    JsonErrorNotifier(RegistrationResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((RegistrationCallback) listener.owner.delegate.get()).onError();
    }
}
