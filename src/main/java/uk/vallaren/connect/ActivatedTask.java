package uk.vallaren.connect;

/**
 * Forwards the client's current activationKey, read at run time, together with sender and content.
 */
class ActivatedTask implements Runnable {

    final BleDeviceManager client;
    final String sender;
    final String content;

    ActivatedTask(BleDeviceManager client, String sender, String content){
        this.client = client;
        this.sender = sender;
        this.content = content;
    }

    @Override
    public void run() {
        this.client.activationListener.get().onActivated(this.client.activationKey, sender, content);
    }
}
