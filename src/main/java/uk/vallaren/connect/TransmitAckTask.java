/*
 * Reports a message as transmitted and, if the listener returns true, posts its status. If the id
 * matches the manager's pending sync nonce, it also clears the nonce, schedules the usage timeout
 * and queues a mailbox check five seconds later.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.MessageStatus;

class TransmitAckTask implements Runnable {
    final BleDeviceManager owner;
    final short messageId;

    TransmitAckTask(BleDeviceManager owner, short messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (owner.messageListener.get().onMessageStatus(messageId, MessageStatus.R7MessageStatusTransmitted)) {
            // Posts the fixed timestamp 0xFFFFFFFFFF and flags -1, where MessageTransmittedTask
            // posts the values it was constructed with.
            owner.postMessageStatus(messageId, 0xFFFFFFFFFFl, (short) -1);
        }

        // A nonce of zero means no sync is pending, so nothing else happens.
        if (owner.syncNonce != 0) {
            if (messageId == owner.syncNonce) {
                // Cleared first, so a second acknowledgement with the same id does not schedule
                // the timeout or the mailbox check again.
                owner.syncNonce = 0;

                owner.scheduleUsageTimeout(true);

                // 5000 ms on the main handler.
                BleDeviceManager.mainHandler.postDelayed(new ResendSessionTask(this), 5000);
            }
        }
    }
}
