/*
 * Relays broadcasts to an NmeaSpy screen: a disconnect leaves the screen as if Back were pressed,
 * and a serial dump hands its DATA bytes to showNmeaData.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NmeaSpyReceiver extends BroadcastReceiver {
    final NmeaSpy spy;

    NmeaSpyReceiver(NmeaSpy spy) {
        this.spy = spy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            spy.onBackPressed();
        }

        // This is a separate if, not an else-if; the two action names differ, so at most one
        // branch runs.
        if (intent.getAction().equals("uk.vallaren.connect.TMDeviceSerialDumpNotification")) {
            byte[] data = null;
            // If there are no extras, showNmeaData receives null.
            if (intent.getExtras() != null) {
                data = intent.getExtras().getByteArray("DATA");
            }
            spy.showNmeaData(data);
        }
    }
}
