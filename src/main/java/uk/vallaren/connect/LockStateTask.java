/*
 * Runnable that reports the manager's lock state to the connection listener.
 */
package uk.vallaren.connect;

/**
 * Reports owner.lockState, read when the task runs, to the connection listener.
 */
class LockStateTask implements Runnable {
    final BleDeviceManager owner;

    LockStateTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // connectionListener must be set and its referent alive; get() is not checked here.
        owner.connectionListener.get().onLockStateChanged(owner.lockState);
    }
}
