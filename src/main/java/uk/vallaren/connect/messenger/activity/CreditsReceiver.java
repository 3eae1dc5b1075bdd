/*
 * Broadcast receiver that redraws the credits list for any intent it receives, so the summary row
 * rereads the balance and the update time.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CreditsReceiver extends BroadcastReceiver {
    final Credits credits;

    CreditsReceiver(Credits credits) {
        this.credits = credits;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        credits.adapter.notifyDataSetChanged();
    }
}
