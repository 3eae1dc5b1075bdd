/*
 * Runnable that calls onReset on the connection listener when one is set.
 */
package uk.vallaren.connect;

/**
 * Reports a reset only when a connection listener is still present.
 */
class ResetNotifyTask implements Runnable {

    final BleDeviceManager client;

    ResetNotifyTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        // Both checks are needed: the field itself may be null, and get() returns null once the
        // listener has been collected.
        if (this.client.connectionListener != null && this.client.connectionListener.get() != null){
            this.client.connectionListener.get().onReset();
        }
    }
}
