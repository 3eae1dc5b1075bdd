/*
 * Click handler for the alert list that sends the generic alert at the tapped position through the
 * shared BLE device manager.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.types.GenericAlertType;

class AlertzItemClickListener implements AdapterView.OnItemClickListener {
    final AlertzActivity alertzActivity;
    AlertzItemClickListener(AlertzActivity activity) {
        alertzActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        BleDeviceManager deviceManager = BleDeviceManager.getInstance();
        // Rows map to alert types by position, so the list's row count must not exceed the number
        // of GenericAlertType values.
        deviceManager.sendGenericAlert(GenericAlertType.copyValues()[i], true);
    }
}
