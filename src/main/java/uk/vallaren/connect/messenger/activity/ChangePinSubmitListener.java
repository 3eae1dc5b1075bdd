/*
 * Button click handler that runs the PIN change on the ChangePin screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class ChangePinSubmitListener implements View.OnClickListener {
    final ChangePin pin;

    ChangePinSubmitListener(ChangePin value) { pin = value; }

    @Override
    public void onClick(View view) {
        pin.changePin();
    }
}
