/*
 * Pairs a characteristic with the GattOperation it belongs to; both are set once in the
 * constructor and only read afterwards, since the class has no setters.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGattCharacteristic;

public class GattCharacteristicWrapper {
    private BluetoothGattCharacteristic characteristic;
    private GattOperation owner;

    public GattCharacteristicWrapper(GattOperation owner, BluetoothGattCharacteristic characteristic) {

        this.characteristic = characteristic;
        this.owner = owner;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public GattOperation getOwner() {
        return owner;
    }
}
