package uk.vallaren.connect;

/**
 * Reports messageId to the message listener as acknowledged.
 */
class CancelMessageTask implements Runnable {
    final BleDeviceManager owner;
    final short messageId;

    CancelMessageTask(BleDeviceManager owner, short messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        owner.messageListener.get().onMessageAcknowledged(messageId);
    }
}
