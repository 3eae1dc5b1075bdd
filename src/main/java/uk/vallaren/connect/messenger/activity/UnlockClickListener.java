/*
 * Submits the PIN field's current text to the unlock screen each time the button is clicked.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class UnlockClickListener implements View.OnClickListener{
	
	final Unlock activity;
	UnlockClickListener(Unlock activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        this.activity.submitPin(this.activity.pinField.getText().toString());
	}

}
