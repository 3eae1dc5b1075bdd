package uk.vallaren.connect.messenger.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.types.ConnectionState;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.ContactOption;

/**
 * Handles a tap on an option row of the device screen.
 */
class MyDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final MyDevice device;

    MyDeviceItemClickListener(MyDevice device) {
        this.device = device;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int arg2, long arg3) {
        // Row 0 is the status header; options start at row 1.
        if (arg2 != 0) {
            // This runs before the options list is indexed.
            device.refreshState();
            // The option at index i is shown on row i + 1.
            ContactOption opt = (ContactOption) device.options.get(arg2 - 1);
            if (opt.equals(device.connectOption)) {
                // The connect row acts as a toggle. Tapping it while connected or connecting
                // disconnects, which also ends an attempt in progress.
                if (device.bleManager.getConnectionState() == ConnectionState.R7ConnectionStateConnected ||
                        device.bleManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting) {
                    device.bleManager.disconnect();
                } else {
                    if (device.bleManager.getConnectionState() != ConnectionState.R7ConnectionStateConnected) {
                        device.connectDevice();
                    }

                    // The state is read again after connectDevice(). Off only logs a warning.
                    if (device.bleManager.getConnectionState() == ConnectionState.R7ConnectionStateOff) {
                        Log.w("MyDevice", "Bluetooth Off?");
                    }
                }
            } else if (opt.equals(device.setupOption)) {
                device.openSetup();
            } else if (opt.equals(device.locationOption)) {
                device.openLocation();
            } else if (opt.equals(device.geofenceOption)) {
                device.openGeofence();
            } else if (opt.equals(device.creditOption)) {
                device.openCredits();
            } else if (opt.equals(device.unlockOption)) {
                // If not connected, pending work is cleared, pendingConnect is set and a
                // connection is started first.
                if (!device.bleManager.isConnected()) {
                    device.cancelPending();
                    device.pendingConnect = true;
                    device.connectDevice();
                } else if (device.bleManager.isLocked()) {
                    // While locked, a stored PIN of 0 leads to lockDevice(); any other PIN only
                    // cancels pending work.
                    device.pendingConnect = true;
                    if (TigerMessenger.getInstance().pin == 0)
                        device.lockDevice();
                    else device.cancelPending();
                } else {
                    // Connected and unlocked: the user is asked for a PIN.
                    device.promptPin();
                }

            } else if (opt.equals(device.activationOption)) {
                // If not connected, activation marks pendingActivation and connects. If already
                // connected, this row disconnects.
                if (!device.bleManager.isConnected()) {
                    device.pendingActivation = true;
                    device.cancelPending();
                    device.connectDevice();
                } else {
                    device.disconnectDevice();
                }

            } else if (opt.equals(device.firmwareOption)) {
                device.openFirmware();
            } else if (opt.equals(device.settingsOption)) {
                device.openSettings();
            } else if (opt.equals(device.clearOption)) {
                device.openClearConfirm();
            }
        }
    }
}
