/*
 * Editor action handler that submits the activation credentials for any editor action, returning
 * true so the event counts as handled.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class AppActivationDoneListener implements TextView.OnEditorActionListener {
    final AppActivation activation;

    AppActivationDoneListener(AppActivation value) {
        activation = value;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        activation.submitCredentials();
        return true;
    }
}
