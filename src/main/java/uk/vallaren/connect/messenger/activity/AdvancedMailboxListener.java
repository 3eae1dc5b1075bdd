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
        // In master or unknown user mode this asks the device for a mailbox check. In other modes a
        // check runs only when messaging is activated; otherwise the user is asked to enable
        // messaging.
        if (advanced.messengerSession.getUserMode() == MessengerUserMode.MessengerUserModeMaster ||
                advanced.messengerSession.getUserMode() == MessengerUserMode.MessengerUserModeUnknown) {
            advanced.deviceManager.requestMailboxCheck();
        } else if (advanced.deviceManager.isActivated()) {
            advanced.deviceManager.requestMessageIfCredit();
        } else {
            new AlertDialog.Builder(advanced)
                    .setTitle(advanced.getText(R.string.mailbox_check))
                    .setMessage("Please enable messaging to use this feature")
                    .setNegativeButton("No", null)
                    .create().show();
        }
    }
}
