/*
 * Routes app broadcasts to the Settings screen. A parameter update refreshes that parameter, a
 * disconnect leaves the screen, and a sent command shows the sent notice.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceParameters;

class SettingsParameterReceiver extends BroadcastReceiver {

    final Settings settings;

    SettingsParameterReceiver(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions are ignored.
        if (intent.getAction().equals("uk.vallaren.connect.TMParameterUpdateNotification")) {
            // The PARAM extra is a parameter id. The protocol must be a DeviceParameters so it can
            // be looked up by id.
            int parameter = intent.getExtras().getInt("PARAM");
            Device param = ((DeviceParameters) settings.connection.getProtocol()).findDeviceById(parameter);
            settings.onParameterUpdated(param);
        } else if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            settings.onBackPressed();
        } else if (intent.getAction().equals("uk.vallaren.connect.TMCommandSentNotification")) {
            settings.showSentNotice();
        }
    }
}
