/*
 * Passes a message to the message listener and, when onMessageData returns true, posts a
 * DeleteCommand for that id through the client.
 */
package uk.vallaren.connect;

class DeleteAfterSendTask implements Runnable {

    final BleDeviceManager client;
    final short messageId;
    final byte[] payload;

    DeleteAfterSendTask(BleDeviceManager client, short messageId, byte[] payload){
        this.client = client;
        this.messageId = messageId;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.client.messageListener.get().onMessageData(this.messageId, this.payload)){
            // 1099511627775 has all 40 low bits set, so all five number bytes are 0xFF. Sequence
            // -1 likewise becomes 0xFF.
            DeleteCommand deleteMessage = new DeleteCommand(1099511627775L, (short) -1, this.messageId);
            this.client.postEvent(deleteMessage);
        }
    }
}
