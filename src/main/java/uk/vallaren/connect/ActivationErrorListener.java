/*
 * Receives Volley errors for activation requests and posts an ActivationErrorDispatcher to the
 * main handler, but only when an activation listener reference is set and its target is still
 * present; otherwise the error is dropped.
 */
package uk.vallaren.connect;

class ActivationErrorListener implements com.android.volley.Response.ErrorListener {
    final BleDeviceManager owner;

    ActivationErrorListener(final BleDeviceManager outer) { owner = outer; }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        if (owner.activationListener != null) {
            if (owner.activationListener.get() != null) {
                BleDeviceManager.mainHandler.post(new ActivationErrorDispatcher(this, volleyError));
            }
        }
    }
}
