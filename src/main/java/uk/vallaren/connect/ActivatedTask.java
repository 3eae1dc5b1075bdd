/*
 * Runnable that calls the activation listener's onActivated with the manager's activationKey and
 * this task's stored previousDeviceName and message.
 */
package uk.vallaren.connect;

/**
 * Forwards the client's current activationKey, read at run time, together with previousDeviceName and message.
 */
class ActivatedTask implements Runnable {

    final BleDeviceManager client;
    final String previousDeviceName;
    final String message;

    ActivatedTask(BleDeviceManager client, String previousDeviceName, String message){
        this.client = client;
        this.previousDeviceName = previousDeviceName;
        this.message = message;
    }

    @Override
    public void run() {
        // activationListener must be set and its referent still alive here, because get() is
        // called without a check.
        this.client.activationListener.get().onActivated(this.client.activationKey, previousDeviceName, message);
    }
}
