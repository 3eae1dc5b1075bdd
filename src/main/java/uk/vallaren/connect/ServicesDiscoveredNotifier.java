/*
 * Runs on the main handler after service discovery and records every characteristic the manager
 * knows by UUID, queuing the GATT operations needed before the device can be used. Inbox and
 * outbox characteristics get indications enabled, reserved and status characteristics get
 * notifications, and feature and flags characteristics are read; the others are only stored.
 * Queued operations advance as the read, write and descriptor-write notifiers call
 * processNextTask.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

class ServicesDiscoveredNotifier implements Runnable {
    final BleGattCallback owner;
    final BluetoothGatt gatt;

    ServicesDiscoveredNotifier(final BleGattCallback outer, final BluetoothGatt gatt) {
        owner = outer;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        // This runs for any discovery status; an empty service list stores and queues nothing.
        for (BluetoothGattService ss : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : ss.getCharacteristics()) {
                // Each if is tested on its own, so a UUID that appears in several services
                // overwrites the field and, for the queued kinds, enqueues the operation again.
                if (characteristic.getUuid().equals(BleDeviceManager.inboxUuid)) {
                    owner.owner.inboxCharacteristic = characteristic;
                    // gattOperations is used here without the null check that the read and write
                    // notifiers make, so it must be set before discovery completes.
                    owner.owner.gattOperations.enqueueIndicate(owner.owner.inboxCharacteristic, true);
                }

                if (characteristic.getUuid().equals(BleDeviceManager.outboxUuid)) {
                    owner.owner.outboxCharacteristic = characteristic;
                    owner.owner.gattOperations.enqueueIndicate(owner.owner.outboxCharacteristic, true);
                }

                if (characteristic.getUuid().equals(BleDeviceManager.reservedUuid)) {
                    owner.owner.reservedCharacteristic = characteristic;
                    owner.owner.gattOperations.enqueueNotify(owner.owner.reservedCharacteristic, true);
                }

                if (characteristic.getUuid().equals(BleDeviceManager.statusUuid)) {
                    owner.owner.statusCharacteristic = characteristic;
                    owner.owner.gattOperations.enqueueNotify(owner.owner.statusCharacteristic, true);
                }

                if (characteristic.getUuid().equals(BleDeviceManager.lockStateUuid)) {
                    // These characteristics are only stored; outboxSendCharacteristic, for one, is
                    // what CharacteristicWriteNotifier compares finished writes against.
                    owner.owner.lockStateCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.locationUuid)) {
                    owner.owner.locationCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.softwareRevisionUuid)) {
                    owner.owner.firmwareCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.deviceNameUuid)) {
                    owner.owner.nameCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.signalUuid)) {
                    owner.owner.signalCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.outboxSendUuid)) {
                    owner.owner.outboxSendCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.imeiUuid)) {
                    owner.owner.imeiCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.batteryUuid)) {
                    owner.owner.batteryCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.batteryRequestUuid)) {
                    owner.owner.batteryRequestCharacteristic = characteristic;
                }

                if (characteristic.getUuid().equals(BleDeviceManager.featureUuid)) {
                    owner.owner.featureCharacteristic = characteristic;
                    owner.owner.gattOperations.enqueueRead(owner.owner.featureCharacteristic);
                }

                if (characteristic.getUuid().equals(BleDeviceManager.flagsUuid)) {
                    owner.owner.flagsCharacteristic = characteristic;
                    owner.owner.gattOperations.enqueueRead(owner.owner.flagsCharacteristic);
                }
                // Each discovered characteristic is appended in service order, matched or not.
                owner.owner.characteristics.add(characteristic);
            }
        }

        // The firmware read is queued after the loop, so it comes behind every subscription and
        // the feature and flags reads queued above, whatever order the services arrive in.
        if (owner.owner.firmwareCharacteristic != null) {
            owner.owner.gattOperations.enqueueRead(owner.owner.firmwareCharacteristic);
        }
    }
}
