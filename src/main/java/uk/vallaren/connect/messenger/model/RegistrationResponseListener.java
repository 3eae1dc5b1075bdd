/*
 * Turns a registration reply into one notifier posted to the client's handler. A status of 2000
 * gives onSuccess, any other integer status gives onRejected, and a missing or non-integer status
 * gives onError. Each branch first checks that the weak delegate is still live.
 */
package uk.vallaren.connect.messenger.model;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RegistrationResponseListener implements Response.Listener {

    final RegistrationClient owner;

    RegistrationResponseListener(RegistrationClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // Casts the reply to JSONObject, so any other response type throws ClassCastException
        // here.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 2000) {

                // Successfully registered
                if (owner.delegate != null && owner.delegate.get() != null) {
                    owner.handler.post(new SuccessNotifier(this));
                }

            } else {

                // Rejected by the service
                if (owner.delegate != null && owner.delegate.get() != null) {
                    owner.handler.post(new RejectNotifier(this));
                }
            }
        } catch (JSONException e) {

            // Error JSON
            if (owner.delegate != null && owner.delegate.get() != null) {
                owner.handler.post(new JsonErrorNotifier(this));
            }
        }
    }
}
