/*
 * Runnable that only calls the client's disconnect().
 */
package uk.vallaren.connect;

class ReconnectTask implements Runnable {

    final BleDeviceManager client;

    ReconnectTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        this.client.disconnect();
    }
}
