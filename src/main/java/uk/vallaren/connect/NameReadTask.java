/*
 * Runnable that forwards the manager's device name to the connection listener.
 */
package uk.vallaren.connect;

/**
 * Passes owner.deviceName as it is when the task runs, not when the task is posted.
 */
class NameReadTask implements Runnable {
    final BleDeviceManager owner;

    NameReadTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // TigerMessenger saves the received name under R7_TM_NAME in its preferences.
        owner.connectionListener.get().onNameReceived(owner.deviceName);
    }
}
