/*
 * Cancel button of the Settings loading dialog: it only sets a shared flag on the screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SettingsCancelLoadingListener implements DialogInterface.OnClickListener {

    /**
     * The flag is written on the activity itself, so every reader of settings.handled sees the
     * change.
     */
    final Settings settings;

    SettingsCancelLoadingListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Marks the pending operation handled, so SettingsTimeoutRunnable will not call
        // checkParametersLoaded.
        settings.handled = true;
    }
}
