/*
 * Finishes a characteristic read on the main handler: whatever the status, the GATT operation
 * queue is advanced, and on success the characteristic's value is passed to the manager's
 * dispatcher.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

class CharacteristicReadNotifier implements Runnable {
    final BleGattCallback owner;
    final int status;
    final BluetoothGattCharacteristic characteristic;

    CharacteristicReadNotifier(final BleGattCallback outer, final int status, final BluetoothGattCharacteristic characteristic) {
        owner = outer;
        this.status = status;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (owner.owner.gattOperations != null) {
                // The queue advances before the value is dispatched, and the value is read from
                // the characteristic when this runs, not when the read was reported.
                owner.owner.gattOperations.processNextTask();
            }
            owner.owner.dispatchCharacteristic(this.characteristic,
                    this.characteristic.getValue());
        } else {
            // A failed read is logged and dispatches no value, but it still completes the pending
            // operation so the queue moves on.
            Log.e("CONNECT", "onCharacteristicRead error " + status);
            if (owner.owner.gattOperations != null) {
                owner.owner.gattOperations.processNextTask();
            }
        }
    }
}
