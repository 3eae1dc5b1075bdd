/*
 * Runnable that tells the manager's activation listener that the activation method has changed,
 * passing the satellite method constant.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationMethod;

class ActivationSatelliteTask implements Runnable {
    final BleDeviceManager owner;

    ActivationSatelliteTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activationListener.get().onActivationMethodChanged(ActivationMethod.R7ActivationMethodSatellite);
    }
}
