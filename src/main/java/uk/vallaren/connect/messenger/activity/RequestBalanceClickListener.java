/*
 * Dialog button handler that asks the credit account to request a balance only if its data is
 * stale.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import uk.vallaren.connect.iridium360.R;

class RequestBalanceClickListener implements DialogInterface.OnClickListener {
    final Credits credits;

    RequestBalanceClickListener(Credits credits) {
        this.credits = credits;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A true result closes the credits screen at once. A false result leaves it open and shows
        // an alert saying the satellite balance request is limited to once every four hours.
        if (credits.creditAccount.requestCreditsIfStale()){
            credits.onBackPressed();
            return;
        }
        else{
            new AlertDialog.Builder(credits)
                    .setTitle(credits.getText(R.string.request_balance))
                    .setMessage("You can only request your balance via Satellite every 4 hours")
                    .setPositiveButton(credits.getText(R.string.ok), null)
                    .create().show();
        }
    }
}
