/*
 * Runnable that reports a Bluetooth device error to the manager's connection listener through its
 * onDeviceError callback.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.DeviceError;

class BluetoothErrorTask implements Runnable {
    final BleDeviceManager owner;

    BluetoothErrorTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.connectionListener.get().onDeviceError(DeviceError.R7DeviceErrorBluetoothError);
    }
}
