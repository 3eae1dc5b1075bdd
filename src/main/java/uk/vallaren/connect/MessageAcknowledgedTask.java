/*
 * Runnable that carries a captured message id to the message listener's acknowledgement callback.
 */
package uk.vallaren.connect;

/**
 * Reports messageId to the message listener as acknowledged.
 */
class MessageAcknowledgedTask implements Runnable {
    final BleDeviceManager owner;
    final short messageId;

    MessageAcknowledgedTask(BleDeviceManager owner, short messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // Needs a set message listener whose referent is still alive; TigerMessenger only logs the
        // id.
        owner.messageListener.get().onMessageAcknowledged(messageId);
    }
}
