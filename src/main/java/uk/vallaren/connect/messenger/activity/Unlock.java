/*
 * Collects a PIN to unlock the connected device. Submitting checks that the text is an integer
 * from 0 to 9999, then passes it to the messenger singleton as a short, sets `pinSubmitted` and
 * shows a cancellable waiting dialog titled with the device name. Invalid input instead shows an
 * error dialog whose button goes to `UnlockDismissListener`. The receiver for disconnect and
 * unlock-update broadcasts is registered in `onStart` and removed in `onStop`.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;

public class Unlock extends Activity {

    private BroadcastReceiver receiver;

    BleDeviceManager connection;

    private Button unlockButton;

    EditText pinField;

    boolean pinSubmitted = false;

    /**
     * Holds the waiting dialog created by a valid submission; it stays null until then.
     */
    AlertDialog dialog = null;

    private void registerReceivers()
    {
        receiver =  new UnlockReceiver(this);
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
    }

    final void submitPin(String pinText){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before either dialog is shown.
        imm.hideSoftInputFromWindow(this.pinField.getWindowToken(), 0);

        // Because `tryParse` returns null for non-numeric or out-of-int-range text, `parseInt` is
        // reached only with parseable input and cannot throw. For example, "12a" fails, "-5" fails
        // the lower bound, "10000" fails the upper bound, and "0042" passes as 42.
        if (com.google.common.base.Strings.isNullOrEmpty(pinText) || com.google.common.primitives.Ints.tryParse(pinText) == null || Integer.parseInt(pinText) < 0 || Integer.parseInt(pinText) > 9999){
            new AlertDialog.Builder(Unlock.this)
            .setTitle(getText(R.string.invalid_pin))
            .setMessage(getText(R.string.the_pin_you_have_supplied_is_incorrect__please_try_again))
            .setNegativeButton(getText(R.string.ok), new UnlockDismissListener(this)).create().show();
        }
        else{
            int pin = Integer.parseInt(pinText);

            pinSubmitted = true;
            // The range check keeps the value below the short maximum of 32767, so the cast leaves
            // it unchanged; 9999 stays 9999.
            TigerMessenger.getInstance().setPin((short)pin);

            dialog = new AlertDialog.Builder(Unlock.this)
                    .setTitle(getText(R.string.unlocking) + " " + connection.getProtocol().getName())
                    .setMessage(getText(R.string.please_wait_this_may_take_a_minute))
                    .setNegativeButton(getText(R.string.cancel), new UnlockCancelListener(this)).create();

            dialog.show();
        }
    }

    /**
     * Clears the earlier input and brings up the keyboard on the PIN field so a new PIN can be
     * typed.
     */
    final void focusPinField(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        pinField.setText("");
        imm.showSoftInput(pinField, 0);
        pinField.requestFocus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock);

        this.connection = BleDeviceManager.getInstance();

        this.pinField = (EditText)findViewById(R.id.pinfield);
        this.pinField.setOnEditorActionListener(new UnlockEditorActionListener(this));

        this.unlockButton = (Button)findViewById(R.id.unlockButton);
        this.unlockButton.setOnClickListener(new UnlockClickListener(this));
    }

    @Override
    public void onStart(){
        super.onStart();
        registerReceivers();

        // The title is built on each start from the brand name and the localized unlock label.
        getActionBar().setTitle(Brand.getBrandName() + " - " +  getText(R.string.unlock_device));
    }

    @Override
    public void onStop(){
        super.onStop();
        // Exceptions are swallowed, so stopping without a registered receiver does not crash.
        try {this.unregisterReceiver(this.receiver);} catch (Exception ignore){};
    }
}
