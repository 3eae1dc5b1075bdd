/*
 * Handles the server's JSON reply to an activation request. A reply with a publicKey is stored as
 * activated, credits are updated when a creditBalance is given, and the listener is told of
 * success. A reply without publicKey is reported as an authentication error, and one that throws
 * JSONException is reported as a communication error. Each callback is posted to the main handler
 * only when the listener reference and its target are both non-null.
 */
package uk.vallaren.connect;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import uk.vallaren.connect.types.ActivationState;

class ActivationResponseListener implements com.android.volley.Response.Listener {
    final BleDeviceManager owner;

    ActivationResponseListener(final BleDeviceManager outer) {
        owner = outer;
    }

    @Override
    public void onResponse(Object jsonObject) {
        // The cast requires the request to deliver a JSONObject; any other type throws
        // ClassCastException here, outside the JSONException handler.
        handleActivationResponse((JSONObject) jsonObject);
    }

    public void handleActivationResponse(JSONObject response) {
        Log.i("CONNECT", response.toString());
        try {
            if (response.has("publicKey")) {
                String previousDeviceName = null;
                if (response.has("previousDeviceName")) {
                    previousDeviceName = response.getString("previousDeviceName");
                }
                String contactName = null;
                if (response.has("contactName")) {
                    contactName = response.getString("contactName");
                }
                String pubKey = response.getString("publicKey");

                // State is saved before the credits are read, so a creditBalance that getInt
                // cannot parse still leaves the device stored as activated while the listener
                // receives a communication error.
                owner.saveActivation(ActivationState.R7ActivationStateActivated, pubKey, contactName, 0);

                if (response.has("creditBalance")) {
                    int credit = response.getInt("creditBalance");
                    owner.updateCredits(credit);
                }

                if (owner.activationListener != null) {
                    if (owner.activationListener.get() != null) {
                        BleDeviceManager.mainHandler.post(new ActivatedNotifier(this, previousDeviceName, contactName));
                    }
                }
            } else {
                if (owner.activationListener != null) {
                    if (owner.activationListener.get() != null) {
                        BleDeviceManager.mainHandler.post(new AuthErrorNotifier(this));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (owner.activationListener != null) {
                if (owner.activationListener.get() != null) {
                    BleDeviceManager.mainHandler.post(new CommunicationErrorNotifier(this));
                }
            }
        }
    }
}
