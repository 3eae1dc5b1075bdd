/*
 * Runnable that hands a captured battery value to the connection listener, stamped with the
 * current time.
 */
package uk.vallaren.connect;

import java.util.Date;

/**
 * The Date is taken when the task runs, not when the value was received.
 */
class BatteryLevelTask implements Runnable {
    final BleDeviceManager owner;
    final int value;

    BatteryLevelTask(BleDeviceManager owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // The weak connectionListener must still hold its referent when this runs, as get() is not
        // checked.
        owner.connectionListener.get().onBatteryLevel(value, new Date());
    }
}
