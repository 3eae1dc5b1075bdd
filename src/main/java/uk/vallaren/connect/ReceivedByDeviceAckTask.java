package uk.vallaren.connect;

import uk.vallaren.connect.types.MessageStatus;

/**
 * Reports the message as received by the device. Requires a non-null message listener.
 */
class ReceivedByDeviceAckTask implements Runnable {

    final BleDeviceManager client;
    final short messageId;

    ReceivedByDeviceAckTask(BleDeviceManager client, short messageId){
        this.client = client;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        this.client.messageListener.get().onMessageStatus(this.messageId, MessageStatus.R7MessageStatusReceivedByDevice);
    }
}
