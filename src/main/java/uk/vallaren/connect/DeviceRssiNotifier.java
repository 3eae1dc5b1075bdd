/*
 * Reports a fresh signal strength for an already-found device to the scan listener; the scan
 * callback posts it only for repeat sightings while discovery is started.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothDevice;

class DeviceRssiNotifier implements Runnable {
    final BleGattCallback owner;
    final BluetoothDevice device;
    final int rssi;

    DeviceRssiNotifier(final BleGattCallback outer, final BluetoothDevice device, final int rssi) {
        owner = outer;
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        this.owner.owner.scanListener.get().onDeviceSignal(this.device.getAddress(),
                this.device.getName(),
                this.rssi);
    }
}
