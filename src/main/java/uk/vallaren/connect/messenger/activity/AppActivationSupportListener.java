/*
 * Turns a tap on the support address into an email draft addressed to it.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

class AppActivationSupportListener implements View.OnClickListener {
    final AppActivation activation;

    AppActivationSupportListener(AppActivation value) {
        activation = value;
    }

    /**
     * The tapped view must be a TextView; any other view fails the cast with ClassCastException.
     */
    @Override
    public void onClick(View view) {
        // Opens a mail to the support address shown in the tapped view.
        activation.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", ((TextView) view).getText().toString(), null)));
    }
}
