/*
 * Runnable that tells the message listener that the given message id has the status
 * R7MessageStatusReceivedByDevice.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.MessageStatus;

class ReceivedByDeviceTask implements Runnable {

    final BleDeviceManager client;
    final short messageId;

    ReceivedByDeviceTask(BleDeviceManager client, short messageId){
        this.client = client;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        this.client.messageListener.get().onMessageStatus(this.messageId, MessageStatus.R7MessageStatusReceivedByDevice);
    }
}
