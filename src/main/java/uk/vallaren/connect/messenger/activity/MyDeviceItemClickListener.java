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
            device.refreshActions();
            // The option at index i is shown on row i + 1.
            ContactOption opt = (ContactOption) device.actions.get(arg2 - 1);
            if (opt.equals(device.connectAction)) {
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
            } else if (opt.equals(device.composeAction)) {
                device.openCompose();
            } else if (opt.equals(device.aboutAction)) {
                device.openHelp();
            } else if (opt.equals(device.advancedAction)) {
                device.openAdvanced();
            } else if (opt.equals(device.myAccountAction)) {
                device.openCredits();
            } else if (opt.equals(device.settingsAction)) {
                // If not connected, pending work is cleared, unlockPending is set and a
                // connection is started first.
                if (!device.bleManager.isConnected()) {
                    device.clearPendingFlags();
                    device.unlockPending = true;
                    device.connectDevice();
                } else if (device.bleManager.isLocked()) {
                    // While locked, a stored PIN of 0 leads to openUnlock(); any other PIN only
                    // cancels pending work.
                    device.unlockPending = true;
                    if (TigerMessenger.getInstance().pin == 0)
                        device.openUnlock();
                    else device.clearPendingFlags();
                } else {
                    // Connected and unlocked: the settings open.
                    device.openSettings();
                }

            } else if (opt.equals(device.enableMessagingAction)) {
                // If not connected, pending work is cleared, activationPending is set and a
                // connection is started first. If already connected, activation opens.
                if (!device.bleManager.isConnected()) {
                    device.clearPendingFlags();
                    device.activationPending = true;
                    device.connectDevice();
                } else {
                    device.openAppActivation();
                }

            } else if (opt.equals(device.inboxAction)) {
                device.showInboxTab();
            } else if (opt.equals(device.outboxAction)) {
                device.showOutboxTab();
            } else if (opt.equals(device.toolsAction)) {
                device.showToolsTab();
            }
        }
    }
}
