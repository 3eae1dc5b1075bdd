/*
 * Runnable that reports a written message to the message listener, using the id of the captured
 * ReceivedMessage.
 */
package uk.vallaren.connect;

/**
 * Reports the packet's message as written. Requires a non-null message listener.
 */
class MessageWrittenTask implements Runnable {

    final BleDeviceManager client;
    final ReceivedMessage packet;

    MessageWrittenTask(BleDeviceManager client, ReceivedMessage packet){
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void run() {
        // getMessageId is read when the task runs, from the packet held since construction.
        this.client.messageListener.get().onMessageWritten(this.packet.getMessageId());
    }
}
