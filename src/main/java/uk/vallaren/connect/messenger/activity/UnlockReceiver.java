/*
 * Handles unlock results and disconnects for the PIN screen. After a submitted PIN it dismisses
 * the activity's open dialog. If the connection is unlocked it leaves the screen; if still locked
 * it shows an invalid-PIN dialog and refocuses the field with the keyboard forced open. A
 * disconnect always leaves the screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import uk.vallaren.connect.iridium360.R;

class UnlockReceiver extends BroadcastReceiver{
	final Unlock activity;
	UnlockReceiver(Unlock activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
    	if(intent.getAction().equals("uk.vallaren.connect.TMUnlockUpdateNotification")){

            // Acts only on an unlock this screen started. pinSubmitted is cleared at once, so a
            // repeated notice is ignored.
            if(activity.pinSubmitted){
                activity.pinSubmitted = false;

                // The reference is cleared after dismiss, so a later result does not dismiss it
                // again.
                if(activity.dialog != null){
                    activity.dialog.dismiss();
                    activity.dialog = null;
                }
                // The result comes from connection.isLocked(); the intent's extras are not read
                // here.
                if(!activity.connection.isLocked()){
                    activity.onBackPressed();
                }else{
                    (new AlertDialog.Builder(activity))
                            .setTitle(activity.getText(R.string.invalid_pin))
                            .setMessage(activity.getText(R.string.the_pin_you_have_supplied_is_incorrect__please_try_again))
                            .setNegativeButton(activity.getText(R.string.ok), null)
                            .create().show();
                    
                    activity.pinField.requestFocus();
                    final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED opens the soft keyboard for the PIN field's window, so the user
                    // can retype at once.
                    imm.toggleSoftInputFromWindow(activity.pinField.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }

        if(intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")){
            activity.onBackPressed();
        }
	}

}
