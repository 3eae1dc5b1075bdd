/*
 * Runnable that hands a byte array unchanged to the client's connection listener through
 * onDataReceived.
 */
package uk.vallaren.connect;

class ByteNotifyTask implements Runnable {

    final BleDeviceManager client;
    final byte[] payload;

    ByteNotifyTask(BleDeviceManager client, byte[] payload){
        this.client = client;
        this.payload = payload;
    }

    @Override
    public void run() {
        this.client.connectionListener.get().onDataReceived(payload);
    }
}
