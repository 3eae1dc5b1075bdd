package uk.vallaren.connect;

/**
 * Forwards request failures to the main handler, but only if an activation listener is set.
 */
class ActivationErrorListener implements com.a.a.w {
    final BleDeviceManager owner;

    ActivationErrorListener(final BleDeviceManager outer) { owner = outer; }

    @Override
    public void a(com.a.a.C volleyError) {
        if (owner.activationListener != null) {
            if (owner.activationListener.get() != null) {
                BleDeviceManager.mainHandler.post(new ActivationErrorDispatcher(this, volleyError));
            }
        }
    }
}
