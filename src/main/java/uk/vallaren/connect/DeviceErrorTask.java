/*
 * Runnable that reports DeviceError.R7DeviceErrorStateError to the client's connection listener.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.DeviceError;

class DeviceErrorTask implements Runnable {

    final BleDeviceManager client;

    DeviceErrorTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        this.client.connectionListener.get().onDeviceError(DeviceError.R7DeviceErrorStateError);
    }
}
