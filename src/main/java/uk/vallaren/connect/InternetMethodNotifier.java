/*
 * Tells the activation listener that the activation method has changed to internet; get() must be
 * non-null when this runs.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationMethod;

class InternetMethodNotifier implements Runnable {
    final BleDeviceManager owner;

    InternetMethodNotifier(final BleDeviceManager outer) { owner = outer; }

    @Override
    public void run() {
        owner.activationListener.get().onActivationMethodChanged(ActivationMethod.R7ActivationMethodInternet);
    }
}
