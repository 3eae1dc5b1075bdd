package uk.vallaren.connect;

import uk.vallaren.connect.types.MessageStatus;

/**
 * Reports the same status as TooLongStatusTask: messageId was too long.
 */
class TooLongStatusAltTask implements Runnable {
    final BleDeviceManager owner;
    final short messageId;

    TooLongStatusAltTask(BleDeviceManager owner, short messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        owner.messageListener.get().onMessageStatus(messageId, MessageStatus.R7MessageStatusErrorToolong);
    }
}
