package uk.vallaren.connect;

/**
 * Reports a reset only when a connection listener is still present.
 */
class ConnectionTimeoutTask implements Runnable {

    final BleDeviceManager client;

    ConnectionTimeoutTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        if (this.client.connectionListener != null && this.client.connectionListener.get() != null){
            this.client.connectionListener.get().onReset();
        }
    }
}
