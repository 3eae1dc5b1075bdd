/*
 * Posted by Compose.onStart with a delay, it focuses the message field and asks the input method
 * to show the soft keyboard for it.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final Compose compose;

    ShowKeyboardRunnable(Compose compose) {
        this.compose = compose;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput targets the view that currently has input focus.
        compose.messageText.requestFocus();
        InputMethodManager imgr = (InputMethodManager) compose.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(compose.messageText, 0);
    }
}
