package uk.vallaren.connect;

import android.bluetooth.BluetoothDevice;

class DeviceFoundNotifier implements Runnable {
    final BleGattCallback owner;
    final BluetoothDevice device;

    DeviceFoundNotifier(final BleGattCallback outer, final BluetoothDevice device) {
        owner = outer;
        this.device = device;
    }

    @Override
    public void run() {
        // Reports the address and name. scanListener.get() must be non-null when this runs.
        this.owner.owner.scanListener.get().onDeviceFound(this.device.getAddress(), this.device.getName());
    }
}
