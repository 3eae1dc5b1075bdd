/*
 * Runnable that only logs a connection-timeout warning under the CONNECT tag.
 */
package uk.vallaren.connect;

import android.util.Log;

class TimeoutLogTask implements Runnable {

    final BleDeviceManager client;

    TimeoutLogTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        Log.w("CONNECT", "Connection Timeout");
    }
}
