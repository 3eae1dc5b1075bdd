package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SettingsGeofenceConfirmListener implements DialogInterface.OnClickListener {
    final SettingsChildClickListener owner;

    SettingsGeofenceConfirmListener(SettingsChildClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before requestGeofenceCentre() is called, so anything the refresh triggers already
        // sees it as true.
        owner.settings.sentNoticePending = true;
        owner.settings.connection.requestGeofenceCentre();

    }
}
