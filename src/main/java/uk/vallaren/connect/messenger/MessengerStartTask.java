package uk.vallaren.connect.messenger;

/**
 * Sends the messenger's pending messages on whichever thread runs it.
 */
class MessengerStartTask implements Runnable {
    final TigerMessenger messenger;


    MessengerStartTask(final TigerMessenger messenger) {
        this.messenger = messenger;
    }


    public void run() {
        this.messenger.sendPendingMessages();
    }


}
