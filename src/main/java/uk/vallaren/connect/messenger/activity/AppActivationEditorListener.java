/*
 * Editor action handler that works like the done handler: every editor action submits the
 * credentials and is reported as consumed.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class AppActivationEditorListener implements TextView.OnEditorActionListener {
    final AppActivation activation;

    AppActivationEditorListener(AppActivation value) {
        activation = value;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.activation.submitCredentials();
        return true;
    }
}
