/*
 * Runnable that reports a sent message segment to the message listener: its id, its sequence and
 * one less than its attempt count.
 */
package uk.vallaren.connect;

class PacketSendTask implements Runnable {

    final BleDeviceManager client;
    final ReceivedMessage packet;

    PacketSendTask(BleDeviceManager client, ReceivedMessage packet){
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void run() {
        this.client.messageListener.get().onMessageSegment(this.packet.getMessageId(), this.packet.getSequence(), this.packet.getAttempts() - 1);
    }
}
