package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ComposeReceiver extends BroadcastReceiver {
    final Compose compose;

    ComposeReceiver(Compose compose) {
        this.compose = compose;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast extras to the Compose screen that registered this receiver.
        compose.onMessageStatusUpdated(intent.getExtras());
    }
}
