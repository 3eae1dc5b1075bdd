/*
 * Acts on a GATT connection state change on the main handler: a successful connect records the
 * device name and starts service discovery, while a disconnect or any failed status tears the
 * connection down through the manager.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class ConnectionStateNotifier implements Runnable {
    final BleGattCallback owner;
    final int status;
    final int newState;
    final BluetoothGatt gatt;

    ConnectionStateNotifier(final BleGattCallback outer, final int status, final int newState, final BluetoothGatt gatt) {
        owner = outer;
        this.status = status;
        this.newState = newState;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        Log.i("CONNECT", "onConnectionStateChange - status: " + status + " - new state: " + newState);
        if (this.status == BluetoothGatt.GATT_SUCCESS) {
            if (this.newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("CONNECT", "Connected");
                owner.owner.deviceName = this.gatt.getDevice().getName();
                // Discovery results arrive through onServicesDiscovered, which posts
                // ServicesDiscoveredNotifier to find the characteristics.
                this.gatt.discoverServices();
            } else if (this.newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("CONNECT", "Disconnected");
                owner.owner.disconnect();
            }
        } else {
            Log.i("CONNECT", "ERROR OF SORTS");
            // Any non-success status disconnects, even when newState reports connected; successful
            // states other than connected or disconnected do nothing.
            owner.owner.disconnect();
        }
    }
}
