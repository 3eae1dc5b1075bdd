/*
 * Runnable, posted on TigerMessenger's handler, that asks the device for its stored messages in
 * the form the messenger's user mode calls for.
 */
package uk.vallaren.connect.messenger;

class RequestMessagesTask implements Runnable {
    final TigerMessenger messenger;


    RequestMessagesTask(final TigerMessenger messenger) {
        this.messenger = messenger;
    }


    /**
     * Slave mode uses the plain request. Every other mode requests messages as master.
     */
    public void run() {

        // userMode is read when the task runs, not when it is posted, so a setUserMode in between
        // takes effect.
        if (messenger.userMode == MessengerUserMode.MessengerUserModeSlave) {
            messenger.connection.requestMessages();
        } else {
            messenger.connection.requestMessagesAsMaster();
        }

    }


}
