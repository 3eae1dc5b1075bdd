package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SettingsResetListener implements DialogInterface.OnClickListener {

    final Settings settings;

    SettingsResetListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Marks the pending operation handled and drops the timeout task, so
        // SettingsTimeoutRunnable will not call onTimeout.
        settings.handled = true;
        settings.timeoutTask = null;
    }
}
