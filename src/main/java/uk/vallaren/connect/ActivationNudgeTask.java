/*
 * Runnable that logs a short tag and asks the manager to request a sync if the device is not yet
 * activated.
 */
package uk.vallaren.connect;

import android.util.Log;

class ActivationNudgeTask implements Runnable {
    final BleDeviceManager owner;

    ActivationNudgeTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.i("CONNECT", "ACT NUD");
        owner.requestSyncIfNotActivated();
    }
}
