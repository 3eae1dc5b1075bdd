/*
 * Runnable that passes the stored desist status to the activation listener's onActivationDesisted,
 * with null as the second argument.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationDesistStatus;

class ErrorReportTask implements Runnable {

    final BleDeviceManager client;
    final ActivationDesistStatus error;

    ErrorReportTask(BleDeviceManager client, ActivationDesistStatus error){
        this.client = client;
        this.error = error;
    }

    @Override
    public void run() {
        this.client.activationListener.get().onActivationDesisted(error, null);
    }
}
