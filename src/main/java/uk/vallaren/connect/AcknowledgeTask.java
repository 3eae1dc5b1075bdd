package uk.vallaren.connect;

/**
 * Nothing is deleted or acknowledged unless the listener accepts the payload by returning true.
 */
class AcknowledgeTask implements Runnable {

    final BleDeviceManager client;
    final short messageId;
    final byte[] payload;

    AcknowledgeTask(BleDeviceManager client, short messageId, byte[] payload){
        this.client = client;
        this.messageId = messageId;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.client.messageListener.get().onMessageData(this.messageId, this.payload)){
            // For appId 99 or 20 nothing is charged and only the delete is sent.
            // Otherwise the message's credits are consumed first.
            if (this.client.appId != BleDeviceManager.FRAMEWORK_APPLICATION_ID && this.client.appId != BleDeviceManager.CONNECT_APPLICATION_ID){
                this.client.consumeCredits(this.client.segmentCount(this.payload));
            }
            this.client.sendDeleteMessage(this.messageId);
        }
    }
}
