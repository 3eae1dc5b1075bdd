/*
 * Runnable that calls onSettingsFlushed on the client's settings listener.
 */
package uk.vallaren.connect;

class UsageFlushTask implements Runnable {

    final BleDeviceManager client;

    UsageFlushTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        this.client.settingsListener.get().onSettingsFlushed();
    }
}
