package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AdvancedConfirmListener2 implements DialogInterface.OnClickListener {
    final Advanced advanced;

    AdvancedConfirmListener2(Advanced activity) {
        advanced = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any button of this dialog asks the device to send an alert.
        advanced.deviceManager.requestSendAlert();
    }
}
