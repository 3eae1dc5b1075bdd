package uk.vallaren.connect;

/**
 * Runnable that signals the file listener's onFailed and carries no data.
 */
class ListenerStartTask implements Runnable {
    final BleDeviceManager owner;

    ListenerStartTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fileListener.get().onFailed();
    }
}
