/*
 * If the client's send queue still holds entries, logs and calls sendNextSegment instead of timing
 * out. Otherwise it logs, posts a TimeoutNotifyTask to mainHandler only when the connection
 * listener and its target are non-null, and then disconnects either way.
 */
package uk.vallaren.connect;

import android.util.Log;

class UsageTimeoutTask implements Runnable {

    final BleDeviceManager client;

    UsageTimeoutTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        if (this.client.sendQueue != null && this.client.sendQueue.size() != 0){
            Log.w("CONNECT", "Usage Timeout Skip - Queue not empty?" + this.client.sendQueue.size());
            this.client.sendNextSegment();
        }
        else {
            Log.w("CONNECT", "Usage Timeout!");
            if (this.client.connectionListener != null && this.client.connectionListener.get() != null){
                BleDeviceManager.mainHandler.post(new TimeoutNotifyTask(this));
            }
            this.client.disconnect();
        }
    }
}
