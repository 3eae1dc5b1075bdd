/*
 * Text watcher on the Compose message field that asks the activity to refresh its state after
 * every edit.
 */
package uk.vallaren.connect.messenger.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the chars/credits subtitle and the Send item as the message is typed.
 */
class ComposeTextWatcher implements TextWatcher {
    final Compose compose;

    ComposeTextWatcher(Compose compose) {
        this.compose = compose;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only afterTextChanged acts, so the refresh sees the final text of each edit; the two earlier
     * callbacks stay empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        compose.updateUi();
    }
}
