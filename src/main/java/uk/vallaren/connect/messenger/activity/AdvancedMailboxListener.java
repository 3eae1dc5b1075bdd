package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.MessengerUserMode;

class AdvancedMailboxListener implements DialogInterface.OnClickListener {
    final Advanced advanced;

    AdvancedMailboxListener(Advanced advanced) {
        this.advanced = advanced;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // In master or unknown user mode this only rebroadcasts message status. In other modes a
        // mailbox check runs only when message mode is on; otherwise the user is asked to enable
        // messaging.
        if (advanced.messengerSession.getUserMode() == MessengerUserMode.MessengerUserModeMaster ||
                advanced.messengerSession.getUserMode() == MessengerUserMode.MessengerUserModeUnknown) {
            advanced.deviceManager.broadcastMessageStatusChanged();
        } else if (advanced.deviceManager.getMessageMode()) {
            advanced.deviceManager.onReady();
        } else {
            new AlertDialog.Builder(advanced)
                    .setTitle(advanced.getText(R.string.mailbox_check))
                    .setMessage("Please enable messaging to use this feature")
                    .setNegativeButton("No", null)
                    .create().show();
        }
    }
}
