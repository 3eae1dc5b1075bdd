/*
 * Runnable that carries one message id and, when run, reports that message's status as a
 * capability error to the manager's message listener.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.MessageStatus;

class CapabilityStatusTask implements Runnable {
    final BleDeviceManager owner;
    final short messageId;

    CapabilityStatusTask(BleDeviceManager owner, short messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        owner.messageListener.get().onMessageStatus(messageId, MessageStatus.R7MessageStatusErrorCapability);
    }
}
