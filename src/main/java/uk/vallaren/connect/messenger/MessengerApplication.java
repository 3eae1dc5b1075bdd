/*
 * Runs process-wide startup: sets up the device manager, the messenger singleton and the contact
 * resolver, then reconnects if the messenger reports it needs to.
 */
package uk.vallaren.connect.messenger;

import android.app.Application;
import android.util.Log;

import uk.vallaren.connect.BleDeviceManager;

public class MessengerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // TigerMessenger must be initialized before the getInstance calls below, and
        // ContactResolver needs its context before any lookup.
        BleDeviceManager.initialize(this);
        TigerMessenger.initialize(this);
        ContactResolver.init(this);

        Log.i("MessengerApplication", "Hello!");

        if (TigerMessenger.getInstance().needsReconnect())
            TigerMessenger.getInstance().connect();

        try {
            com.google.android.gms.maps.MapsInitializer.initialize(this);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Brand.isYbConnect checks the app package name, so the race cache starts only for that
        // package.
        if (Brand.isYbConnect())
            TigerMessenger.getInstance().getRaceCache().start();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);

        BleDeviceManager.getInstance().disconnectOnLowThreshold(level);
    }
}
