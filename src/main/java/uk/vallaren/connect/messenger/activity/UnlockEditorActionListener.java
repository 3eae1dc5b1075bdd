/*
 * Submits the unlock PIN when the keyboard's editor action fires on the PIN field.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class UnlockEditorActionListener implements TextView.OnEditorActionListener {
    final Unlock unlock;

    UnlockEditorActionListener(Unlock unlock) {
        this.unlock = unlock;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The PIN is read from pinField, not from the TextView passed in.
        unlock.submitPin(unlock.pinField.getText().toString());
        // Returns true for every action id, so the keyboard's default handling never runs.
        return true;
    }
}
