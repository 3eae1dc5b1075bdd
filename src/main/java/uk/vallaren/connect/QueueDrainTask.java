/*
 * Runnable that calls onFinished on the client's file listener.
 */
package uk.vallaren.connect;

class QueueDrainTask implements Runnable {

    final BleDeviceManager client;

    QueueDrainTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        this.client.fileListener.get().onFinished();
    }
}
