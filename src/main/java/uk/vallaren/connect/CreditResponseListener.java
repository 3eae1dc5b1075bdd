/*
 * Handles a JSON response from a Volley request. A creditBalance field is clamped at zero and
 * passed to the manager, and any desist field makes the manager desist activation with the
 * no-activation status.
 */
package uk.vallaren.connect;

import org.json.JSONException;
import org.json.JSONObject;

import uk.vallaren.connect.types.ActivationDesistStatus;

class CreditResponseListener implements com.android.volley.Response.Listener {
    final BleDeviceManager owner;

    CreditResponseListener(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object jsonObject) {
        // The cast expects a JSONObject; any other response type throws ClassCastException here.
        parseCredit((JSONObject)jsonObject);
    }

    public void parseCredit(JSONObject response) {

        if (response.has("creditBalance")) {
            try {
                int credit = response.getInt("creditBalance");
                // A negative balance such as -5 is passed on as 0, so updateCredits never sees a
                // value below zero.
                if (credit < 0) credit = 0;

                owner.updateCredits(credit);
            } catch (JSONException e) {
                // A balance that is not an integer is only logged; the desist check below still
                // runs.
                e.printStackTrace();
            }
        }

        // Only the key's presence is checked, not its value, so even a false desist value triggers
        // it.
        if (response.has("desist")) {
            owner.doDesistActivation(ActivationDesistStatus.R7ActivationDesistStatusNoActivation);
        }
    }
}
