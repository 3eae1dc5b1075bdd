/*
 * Reacts to messenger broadcasts for a MyDevice screen. A battery update stores the VALUE extra,
 * an unlock update finishes connecting, and a disconnect shows the connection failure. Every
 * broadcast, including parameter updates and unknown actions, ends with refreshActions.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyDeviceReceiver extends BroadcastReceiver {
    final MyDevice device;

    MyDeviceReceiver(MyDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMBatteryUpdateNotification")) {
            // Without a VALUE extra the previous battery level is kept.
            if (intent.getExtras().containsKey("VALUE")) {
                device.batteryLevel = intent.getExtras().getInt("VALUE");
            }
        } else if (intent.getAction().equals("uk.vallaren.connect.TMUnlockUpdateNotification")) {
            device.finishConnecting();
        } else if (intent.getAction().equals("uk.vallaren.connect.TMParameterUpdateNotification")) {
            // Parameter updates only need the view refresh below.
        } else if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            device.showConnectFailure();
        }

        device.refreshActions();
    }
}
