/*
 * Sends account details as query parameters in one JSON request through RequestManager.
 * RegistrationResponseListener and ErrorResponseListener turn the reply into a
 * RegistrationCallback outcome. Those listeners read the package-private handler and the public
 * delegate, and post notifiers so the callback runs on the main looper.
 */
package uk.vallaren.connect.messenger.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;

import uk.vallaren.connect.RequestManager;

/**
 * The registration client that submits account details to the registration service
 */
public class RegistrationClient {

    private Context context;
    Handler handler;
    /**
     * Must hold a live RegistrationCallback before register is called. Because the reference is
     * weak, a collected callback means nothing is sent, or no outcome is posted.
     */
    public WeakReference delegate;

    public RegistrationClient(Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
    }

    public void register(String contactName, String email, String yblogId, String password, String brand) {
        if (delegate != null && delegate.get() != null) {
            Uri.Builder builder = Uri.parse("https://accounts.example/Connect/Register?").buildUpon()
                    .appendQueryParameter("name", contactName)
                    .appendQueryParameter("email", email)
                    .appendQueryParameter("login", yblogId)
                    .appendQueryParameter("password", password)
                    .appendQueryParameter("brand", brand);
            String request = builder.build().toString();

            // Submit request to the account service
            RequestManager.getInstance(context).newJsonObjectRequest(request, new RegistrationResponseListener(this), new ErrorResponseListener(this));
        } else {
            // No request is sent; this log line is the only trace of the call.
            Log.e("ConnectRegistration", "registration delegate not specified");
        }
    }

}
