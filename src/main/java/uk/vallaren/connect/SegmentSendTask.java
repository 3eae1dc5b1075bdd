/*
 * Runnable that passes a packet's sequence and its unadjusted attempt count to the file listener's
 * onProgress.
 */
package uk.vallaren.connect;

class SegmentSendTask implements Runnable {

    final BleDeviceManager client;
    final ReceivedMessage packet;

    SegmentSendTask(BleDeviceManager client, ReceivedMessage packet){
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void run() {
        this.client.fileListener.get().onProgress(this.packet.getSequence(), this.packet.getAttempts());
    }
}
