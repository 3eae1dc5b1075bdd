/*
 * Forwards a click to ChangePin, passing the current text of its supportLink view to
 * sendSupportEmail.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class ChangePinClickListener implements View.OnClickListener {
	final ChangePin changePin;
	
	ChangePinClickListener(ChangePin v) {
		changePin = v;
	}

	@Override
	public void onClick(View arg0) {
		changePin.sendSupportEmail(changePin.supportLink.getText().toString());
	}

}
