package uk.vallaren.connect;

/**
 * Tells the message listener that messages were cleared. Requires a non-null listener.
 */
class SessionCloseTask implements Runnable {

    final BleDeviceManager client;

    SessionCloseTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        this.client.messageListener.get().onMessagesCleared();
    }
}
