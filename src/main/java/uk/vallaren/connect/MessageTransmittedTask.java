/*
 * Reports a message as transmitted to the message listener. Only if the listener returns true does
 * it have the manager post that message's status with the stored timestamp and flags.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.MessageStatus;

class MessageTransmittedTask implements Runnable {
    final BleDeviceManager owner;
    final short messageId;
    final long timestamp;
    final short flags;

    MessageTransmittedTask(BleDeviceManager owner, short messageId, long timestamp, short flags) {
        this.owner = owner;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public void run() {
        // A false return from the listener means the status is not posted.
        if (owner.messageListener.get().onMessageStatus(messageId, MessageStatus.R7MessageStatusTransmitted)) {
            owner.postMessageStatus(messageId, timestamp, flags);
        }
    }
}
