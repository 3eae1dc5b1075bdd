/*
 * Runnable that tells the file listener a transfer failed.
 */
package uk.vallaren.connect;

/**
 * Runnable that signals the file listener's onFailed and carries no data.
 */
class FileTooLargeTask implements Runnable {
    final BleDeviceManager owner;

    FileTooLargeTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The weak-referenced file listener must still be alive when this runs.
        owner.fileListener.get().onFailed();
    }
}
