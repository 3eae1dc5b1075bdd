/*
 * Runnable that holds one Location and passes it to the manager's connection listener through
 * onLocationUpdated when run.
 */
package uk.vallaren.connect;

import android.location.Location;

class LocationUpdateTask implements Runnable {
    final BleDeviceManager owner;
    final Location location;

    LocationUpdateTask(BleDeviceManager owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        owner.connectionListener.get().onLocationUpdated(location);
    }
}
