/*
 * Receiver registered by AlertzActivity that answers a command-sent broadcast with an "Alertz"
 * dialog saying the alert has been requested.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlertzReceiver extends BroadcastReceiver {
    final AlertzActivity alertzActivity;

    AlertzReceiver(AlertzActivity activity) {
        alertzActivity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMCommandSentNotification")) {
            // The dialog is built on the activity rather than on the broadcast context, and its OK
            // button has no listener, so it only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(alertzActivity);
            builder
                    .setTitle("Alertz")
                    .setMessage("Your alert has been requested")
                    .setPositiveButton("OK", null);
            builder.create().show();
        }
    }
}
