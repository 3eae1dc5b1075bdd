/*
 * Tells the activation listener that activation failed because the device was not ready; get()
 * must be non-null when this runs.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class DeviceNotReadyNotifier implements Runnable {
    final BleDeviceManager owner;

    DeviceNotReadyNotifier(final BleDeviceManager outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.activationListener.get().onActivationError(ActivationError.R7ActivationErrorDeviceNotReady);
    }
}
