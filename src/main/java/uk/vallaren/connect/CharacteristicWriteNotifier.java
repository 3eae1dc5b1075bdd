/*
 * Finishes a characteristic write on the main handler, sending the next outbox segment when needed
 * and then advancing the GATT operation queue.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

class CharacteristicWriteNotifier implements Runnable {
    final BleGattCallback owner;
    final int status;
    final BluetoothGattCharacteristic characteristic;

    CharacteristicWriteNotifier(final BleGattCallback outer, final int status, final BluetoothGattCharacteristic characteristic) {
        owner = outer;
        this.status = status;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (owner.owner.outboxSendCharacteristic != null) {
                if (this.characteristic.equals(owner.owner.outboxSendCharacteristic)) {
                    // A successful write to the outbox-send characteristic triggers the next
                    // segment when there is no current message or the current one is not yet
                    // marked sent.
                    if (owner.owner.sendQueue.current == null || !owner.owner.sendQueue.current.getSent()) {
                        owner.owner.sendNextSegment();
                    }
                }
            }
        }

        // The queue advances after each write, whatever its status or characteristic.
        if (owner.owner.gattOperations != null) {
            owner.owner.gattOperations.processNextTask();
        }
    }
}
