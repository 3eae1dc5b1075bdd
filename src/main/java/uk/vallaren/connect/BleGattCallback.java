package uk.vallaren.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.google.common.base.Strings;

/**
 * Manages call backs for Gatt.
 */
class BleGattCallback extends BluetoothGattCallback implements BluetoothAdapter.LeScanCallback {
    /**
     * Every GATT callback becomes a runnable on the main handler, so device state changes happen
     * on one thread in the order they arrive.
     */
    final BleDeviceManager owner;

    BleGattCallback(final BleDeviceManager outer) {
        owner = outer;
    }

    /**
     * We only recognise supported devices so check against MAC address and Bluetooth device name
     *
     * @param device An instance of {@link android.bluetooth.BluetoothDevice}
     * @return true if the device has a name and a supported address prefix
     */
    private Boolean isTargetDevice(BluetoothDevice device) {
        // Devices are matched by address prefix. A device without a name is skipped even when its
        // prefix matches.
        return !Strings.isNullOrEmpty(device.getName()) &&
                !Strings.isNullOrEmpty(device.getAddress()) &&
                (device.getAddress().startsWith("00:07:80") ||
                        device.getAddress().startsWith("88:6B:0F"));
    }

    /**
     * characteristicChanged<br>
     * Notify listener of changes to the characteristic<br>
     * handled on the main handler
     *
     * @param gatt           instance of {@link android.bluetooth.BluetoothGatt} of device
     * @param characteristic of device that changed {@link android.bluetooth.BluetoothGattCharacteristic}
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BleDeviceManager.mainHandler.post(new CharacteristicChangedNotifier(this, characteristic));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleDeviceManager.mainHandler.post(new CharacteristicReadNotifier(this, status, characteristic));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleDeviceManager.mainHandler.post(new CharacteristicWriteNotifier(this, status, characteristic));
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.e("CONNECT", "OCSC");
        BleDeviceManager.mainHandler.post(new ConnectionStateNotifier(this, status, newState, gatt));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Descriptor reads are only logged. Unlike writes, they post nothing, so
        // processNextTask is never reached from here.
        Log.d("CONNECT", "onDescriptorRead");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleDeviceManager.mainHandler.post(new DescriptorWriteNotifier(this, status));
    }

    /**
     * As we scan we get called back for each Bluetooth device. We only recognise supported devices so discard others.
     *
     * @param device   An instance of {@link android.bluetooth.BluetoothDevice}
     * @param rssi     rssi of device signal
     * @param scanData data about the device
     */
    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanData) {
        // The first sighting of a device is recorded and reported as found. Later sightings only
        // report RSSI, and only while discoveryStarted is set.
        if (isTargetDevice(device)) {
            // BluetoothDevice equality compares addresses, so scanResults holds one entry per
            // address.
            if (!owner.scanResults.contains(device)) {
                owner.scanResults.add(device);
                if (owner.scanListener != null) {
                    if (owner.scanListener.get() != null) {
                        BleDeviceManager.mainHandler.post(new DeviceFoundNotifier(this, device));
                    }
                }
            } else {
                if (owner.discoveryStarted) {
                    if (owner.scanListener != null) {
                        if (owner.scanListener.get() != null) {
                            BleDeviceManager.mainHandler.post(new DeviceRssiNotifier(this, device, rssi));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The gatt is posted as is, and its services are read only when the runnable runs.
        BleDeviceManager.mainHandler.post(new ServicesDiscoveredNotifier(this, gatt));
    }
}
