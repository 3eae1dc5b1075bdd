package uk.vallaren.connect;

import uk.vallaren.connect.types.CommandType;

/**
 * Passes the command type to the connection listener again. Requires that listener to be non-null.
 */
class MessageNotifyRetryTask implements Runnable {

    final BleDeviceManager client;
    final CommandType commandType;

    MessageNotifyRetryTask(BleDeviceManager client, CommandType commandType){
        this.client = client;
        this.commandType = commandType;
    }

    @Override
    public void run() {
        this.client.connectionListener.get().onCommandAcknowledged(commandType);
    }
}
