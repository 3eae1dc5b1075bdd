/*
 * Finishes a descriptor write on the main handler by logging its status and advancing the GATT
 * operation queue.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

class DescriptorWriteNotifier implements Runnable {
    final BleGattCallback owner;
    final int status;

    DescriptorWriteNotifier(final BleGattCallback outer, final int status) {
        owner = outer;
        this.status = status;
    }

    @Override
    public void run() {
        Log.d("CONNECT", "onDescriptorWrite " + status);

        if (status == BluetoothGatt.GATT_SUCCESS) {
        }

        // The queue advances whether or not the write succeeded.
        if (owner.owner.gattOperations != null) {
            owner.owner.gattOperations.processNextTask();
        }
    }
}
