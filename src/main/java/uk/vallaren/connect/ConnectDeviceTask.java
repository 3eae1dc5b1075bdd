/*
 * Starts a GATT connection to the device at the given address. It marks the manager as connecting,
 * then loads or creates an identifier for that address, kept in private shared preferences. It
 * then clears the manager's read flags, opens the connection and gives the manager a fresh task
 * queue for it.
 */
package uk.vallaren.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import uk.vallaren.connect.types.ConnectionState;

class ConnectDeviceTask implements Runnable {
    final BleDeviceManager owner;
    final String address;

    ConnectDeviceTask(BleDeviceManager owner, String address) {
        this.owner = owner;
        this.address = address;
    }

    @Override
    public void run() {
        Log.d("CONNECT", "CONNECTING");

        owner.setConnectionState(ConnectionState.R7ConnectionStateConnecting);

        SharedPreferences prefs = BleDeviceManager.appContext.getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        // One stored identifier per device address, so each address keeps its own value across
        // connections.
        String key = "R7_MAC_" + address;

        // A stored value of zero or less counts as absent, so a new identifier is made and
        // overwrites it.
        if (prefs.contains(key) && prefs.getLong(key, 0) > 0) {
            owner.macAddress = prefs.getLong(key, 0);

            Log.d("CONNECT", "ID GOT " + owner.macAddress);
        } else {
            SharedPreferences.Editor editor = prefs.edit();

            owner.macAddress = owner.randomMac();

            editor.putLong(key, owner.macAddress);
            // commit() writes synchronously, so the identifier is saved before the connection
            // starts and the same address reuses it next time.
            editor.commit();

            Log.d("CONNECT", "ID MDE " + owner.macAddress);
        }

        // All four flags start false for each new connection, so every read is expected again
        // after reconnecting.
        owner.initialReadDone = false;
        owner.firmwareRead = false;
        owner.lockStateRead = false;
        owner.modeRead = false;

        owner.bluetoothDevice = owner.bluetoothAdapter.getRemoteDevice(address);
        // autoConnect is false, so Android attempts a direct connection now; connection events go
        // to the manager's scanCallback.
        owner.gatt = owner.bluetoothDevice.connectGatt(BleDeviceManager.appContext, false, owner.scanCallback);

        owner.refreshGatt(owner.gatt);

        // The queue is built on the new gatt handle and replaces any earlier queue, so tasks
        // queued for a previous connection are not carried over.
        owner.gattOperations = new GattTaskQueue(owner.gatt);
    }
}
