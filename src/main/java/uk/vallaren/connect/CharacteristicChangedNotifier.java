package uk.vallaren.connect;

import android.bluetooth.BluetoothGattCharacteristic;

class CharacteristicChangedNotifier implements Runnable {
    final BleGattCallback owner;
    final BluetoothGattCharacteristic characteristic;

    CharacteristicChangedNotifier(final BleGattCallback outer, final BluetoothGattCharacteristic characteristic) {
        owner = outer;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        // The reserved characteristic goes to processResponseFrame and all others to
        // dispatchCharacteristic. Values are read now, not when the change was reported.
        if (owner.owner.reservedCharacteristic != null && characteristic.equals(owner.owner.reservedCharacteristic)) {
            owner.owner.processResponseFrame(owner.owner.reservedCharacteristic.getValue());
        } else {
            owner.owner.dispatchCharacteristic(characteristic, characteristic.getValue());
        }
    }
}
