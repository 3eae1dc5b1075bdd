/*
 * Runnable that hands the stored usage map unchanged to the settings listener's onSettingsLoaded.
 */
package uk.vallaren.connect;

import java.util.HashMap;

class UsageReportTask implements Runnable {

    final BleDeviceManager client;
    final HashMap usage;

    UsageReportTask(BleDeviceManager client, HashMap usage){
        this.client = client;
        this.usage = usage;
    }

    @Override
    public void run() {
        this.client.settingsListener.get().onSettingsLoaded(this.usage);
    }
}
