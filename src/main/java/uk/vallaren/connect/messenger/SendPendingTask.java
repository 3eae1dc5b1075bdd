/*
 * Runnable that TigerMessenger posts on its main-thread handler to run sendPendingMessages later.
 */
package uk.vallaren.connect.messenger;

/**
 * Sends the messenger's pending messages on whichever thread runs it.
 */
class SendPendingTask implements Runnable {
    final TigerMessenger messenger;


    SendPendingTask(final TigerMessenger messenger) {
        this.messenger = messenger;
    }


    public void run() {
        this.messenger.sendPendingMessages();
    }


}
