/*
 * A dialog button handler that records that the user accepted the advanced-settings warning.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SettingsAcceptWarningListener implements DialogInterface.OnClickListener {
    final SettingsGroupExpandListener owner;
    SettingsAcceptWarningListener(SettingsGroupExpandListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The flag lives on the Settings screen, so the warning is not shown again while that
        // screen keeps it set.
        owner.settings.warningAccepted = true;
    }
}
