/*
 * Lets the user set a new PIN by entering it twice, sends it through TigerMessenger and waits for
 * a broadcast before confirming. While the screen is started, a PinUpdateReceiver listens for
 * disconnect and unlock-update broadcasts. It reads and clears the dialog field that this activity
 * sets when the update is sent. onStart and onStop also switch the device manager's usage timeout
 * off and on.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;

public class ChangePin extends Activity {
	BroadcastReceiver receiver;
	/**
	 * Wait dialog shown while the update is pending; PinUpdateReceiver dismisses it and sets it to
	 * null.
	 */
	AlertDialog dialog;
	
	EditText pin1Field;
	EditText pin2Field;
	Button changePinButton;
	TextView supportLink;

	private void registerReceivers() {
		receiver = new PinUpdateReceiver(this);
		
		// One receiver is registered for both actions, so the single unregisterReceiver call in
		// onStop removes both.
		registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
		registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
	}	
	
	final void sendSupportEmail(String address) {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)));		
	}
	
	final void changePin() {
		// tryParse gives null for empty, non-numeric or out-of-range text, which the check below
		// rejects. Leading zeros are accepted, so 0042 becomes 42.
		final Integer pin1 = com.google.common.primitives.Ints.tryParse(pin1Field.getText().toString());
		final Integer pin2 = com.google.common.primitives.Ints.tryParse(pin2Field.getText().toString());
				
		// validate
		if (pin1 == null || pin2 == null || !pin1.equals(pin2) || pin1 < 1 || pin2 > 9999) {
			new AlertDialog.Builder(this)
				.setTitle(getText(R.string.change_pin))
				.setMessage(getText(R.string.your_pin_should_be_between_0001_and_9999_please_try_again))
				.setNegativeButton(getText(R.string.ok), null)
				.create()
				.show();
		} else {
			dialog = new AlertDialog.Builder(this)
				.setTitle(getText(R.string.change_pin))
				.setMessage(getText(R.string.updating_pin_this_may_take_a_moment))
				.setNegativeButton(getText(R.string.cancel), null)
				.create();
			dialog.show();
			
			// Every accepted PIN fits in a short, so shortValue keeps the value; for example, 9999
			// stays 9999.
			TigerMessenger.getInstance().setPinRemote(pin1.shortValue());
		}
	}	
	
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pin);
		
		pin1Field = (EditText) findViewById(R.id.pin1);
		pin2Field = (EditText) findViewById(R.id.pin2);
		changePinButton = (Button) findViewById(R.id.changePin);
		supportLink = (TextView) findViewById(R.id.supportLink);
		
		changePinButton.setOnClickListener(new ChangePinSubmitListener(this));
		supportLink.setText(Brand.getSupportEmail());
		supportLink.setOnClickListener(new ChangePinClickListener(this));
	}	
	
	@Override
	public void onStart() {
		super.onStart();
		registerReceivers();
		BleDeviceManager.getInstance().disableUsageTimeout();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		try {
			// Exceptions are swallowed so that stopping never fails when the receiver is not
			// registered.
			unregisterReceiver(receiver);
		} catch (Exception e) {	}			
		BleDeviceManager.getInstance().enableUsageTimeout();
	}
}
