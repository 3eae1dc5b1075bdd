/*
 * Broadcast receiver that routes device status broadcasts to the Advanced activity. A disconnect
 * reports a failed connection, a connect refreshes the status, an unlock update marks the
 * connection as established, and a sent command shows a short subtitle.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import uk.vallaren.connect.iridium360.R;

class AdvancedStatusReceiver extends BroadcastReceiver {
    final Advanced advanced;
    AdvancedStatusReceiver(Advanced activity) {
        advanced = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            advanced.onConnectFailed();
        }

        if (intent.getAction().equals("uk.vallaren.connect.TMConnectedNotification")) {
            advanced.onStatusRefresh();
        }

        if (intent.getAction().equals("uk.vallaren.connect.TMUnlockUpdateNotification")) {
            advanced.onConnectionEstablished();
        }

        // A command-sent broadcast sets the action bar subtitle, and a Handler runs
        // SubtitleClearTask 1000 ms later to clear it again.
        if (intent.getAction().equals("uk.vallaren.connect.TMCommandSentNotification")) {
            advanced.getActionBar().setSubtitle(advanced.getText(R.string.request_sent));
            (new Handler()).postDelayed(new SubtitleClearTask(this), 1000);
        }
    }
}
