/*
 * Receives Volley request failures for a RegistrationClient. Only while the client's weakly held
 * delegate is set and still reachable does it post a FailureNotifier to the client's main-thread
 * handler.
 */
package uk.vallaren.connect.messenger.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {

    final RegistrationClient owner;

    ErrorResponseListener(RegistrationClient owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.delegate != null && owner.delegate.get() != null) {
            owner.handler.post(new FailureNotifier(this));
        }
    }
}
