/*
 * Dialog button handler that wipes the session: it disconnects the device, clears stored locations
 * and messages, flushes the store, forgets the device, then returns to the home screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AdvancedClearListener implements DialogInterface.OnClickListener {
    final Advanced advanced;

    AdvancedClearListener(Advanced activity) {
        advanced = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        advanced.deviceManager.disconnect();
        advanced.messengerSession.clearLocations();
        advanced.messengerSession.clearMessages();
        advanced.messengerSession.flushStore();
        advanced.messengerSession.forgetDevice();
        advanced.openHome();
    }
}
