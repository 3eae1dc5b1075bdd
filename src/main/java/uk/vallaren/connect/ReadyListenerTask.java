/*
 * Runnable that calls onReady on the manager's connection listener when run.
 */
package uk.vallaren.connect;

class ReadyListenerTask implements Runnable {
    final BleDeviceManager owner;

    ReadyListenerTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.connectionListener.get().onReady();
    }
}
