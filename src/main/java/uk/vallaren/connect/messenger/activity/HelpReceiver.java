/*
 * Broadcast receiver that closes the help screen on any intent it receives, by running the
 * activity's back handling as if back were pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HelpReceiver extends BroadcastReceiver {
    final Help help;

    HelpReceiver(Help help) {
        this.help = help;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        help.onBackPressed();
    }
}
