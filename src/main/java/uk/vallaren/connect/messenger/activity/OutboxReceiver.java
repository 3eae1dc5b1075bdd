/*
 * Redraws the Outbox list on any broadcast it receives without checking the action, so which
 * broadcasts trigger it depends on how it is registered.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OutboxReceiver extends BroadcastReceiver
{
    final Outbox outbox;

    OutboxReceiver(Outbox outbox)
    {
        this.outbox = outbox;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        outbox.outboxAdapter.notifyDataSetChanged();
    }
}
