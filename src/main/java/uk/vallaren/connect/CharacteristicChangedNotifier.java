package uk.vallaren.connect;

import android.bluetooth.BluetoothGattCharacteristic;

class CharacteristicChangedNotifier implements Runnable {
    final BleGattCallback owner;
    final BluetoothGattCharacteristic characteristic;
    final byte[] value;

    CharacteristicChangedNotifier(final BleGattCallback outer, final BluetoothGattCharacteristic characteristic) {
        owner = outer;
        this.characteristic = characteristic;
        this.value = characteristic.getValue();
    }

    @Override
    public void run() {
        // The reserved characteristic goes to processResponseFrame and all others to
        // dispatchCharacteristic. The value is the one taken when the change was reported, set
        // back on the characteristic, which a later change may already have overwritten.
        characteristic.setValue(value);
        if (owner.owner.reservedCharacteristic != null && characteristic.equals(owner.owner.reservedCharacteristic)) {
            owner.owner.processResponseFrame(value);
        } else {
            owner.owner.dispatchCharacteristic(characteristic, value);
        }
    }
}
