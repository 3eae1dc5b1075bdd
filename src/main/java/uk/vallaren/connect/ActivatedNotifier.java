/*
 * Runs on the main handler to tell the activation listener that activation succeeded, passing the
 * previous device name and contact name taken from the server reply.
 */
package uk.vallaren.connect;

class ActivatedNotifier implements Runnable {
    final ActivationResponseListener listener;
    final String previousDeviceName;
    final String contactName;

    ActivatedNotifier(final ActivationResponseListener listener, final String previousDeviceName, final String contactName) {
        this.listener = listener;
        this.previousDeviceName = previousDeviceName;
        this.contactName = contactName;
    }

    @Override
    public void run() {
        // The activation key is read from the manager when this runs, not captured when the task
        // was posted; get() must still be non-null at that point.
        listener.owner.activationListener.get().onActivated(this.listener.owner.activationKey, this.previousDeviceName, this.contactName);
    }
}
