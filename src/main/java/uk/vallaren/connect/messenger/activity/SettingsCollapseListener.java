/*
 * A warning-dialog button handler that collapses the settings group whose expansion raised the
 * warning.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SettingsCollapseListener implements DialogInterface.OnClickListener {

    final SettingsGroupExpandListener owner;
    /**
     * The group captured when the warning was shown, not the one expanded at click time.
     */
    final int groupPosition;

    SettingsCollapseListener(SettingsGroupExpandListener owner, int groupPosition) {
        this.owner = owner;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // collapses group
        owner.settings.settingsList.collapseGroup(groupPosition);
    }
}
