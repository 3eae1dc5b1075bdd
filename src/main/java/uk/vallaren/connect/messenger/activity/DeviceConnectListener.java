/*
 * Handles a tap on a row of the wizard's scanned-device list by starting one connection at a time,
 * guarded by the wizard's shared connecting flag. It shows a progress dialog that cannot be
 * cancelled and stops the scan. It then saves the chosen device's address and name in the
 * messenger settings, asks the messenger and the wizard to connect, and redraws the list.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.TigerMessenger;

class DeviceConnectListener implements AdapterView.OnItemClickListener {
    final Wizard wizard;

    DeviceConnectListener(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int arg2, long arg3) {
        // Further taps do nothing while connecting is true, and this method never clears the flag
        // itself.
        if (!wizard.connecting) {
            wizard.connecting = true;
            WizardDevice target = (WizardDevice) wizard.getDevices().get(arg2);

            wizard.progressDialog = new AlertDialog.Builder(wizard)
                    .setTitle(wizard.getString(R.string.connect))
                    .setCancelable(false)
                    .setMessage(wizard.getString(R.string.connecting_to) + " " + target.name + " " + wizard.getString(R.string.please_wait))
                    .create();

            wizard.progressDialog.show();
            BleDeviceManager.getInstance().stopScanAndReady();

            // Raw message mode is saved only when Brand.isIridium360() is true; otherwise normal
            // mode is saved.
            MessengerMessageMode mode = MessengerMessageMode.MessengerMessageModeNormal;

            if (Brand.isIridium360())
                mode = MessengerMessageMode.MessengerMessageModeRaw;

            TigerMessenger.getInstance().saveSettings(target.address, (short) 0, target.name, "UNKNOWN", mode);
            TigerMessenger.getInstance().connect();
            wizard.startConnecting();
            wizard.adapter.notifyDataSetChanged();
        }
    }
}
