/*
 * Drives the wizard from messenger broadcasts: once connected it closes any progress dialog and
 * opens Home with a slide-left animation, and on disconnect it only redraws the device list.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.iridium360.R;

class WizardReceiver extends BroadcastReceiver {
    final Wizard wizard;

    WizardReceiver(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMConnectedNotification")) {
            if (wizard.progressDialog != null) {
                wizard.progressDialog.dismiss();
                // Clearing the field keeps a later broadcast from dismissing the same dialog
                // again.
                wizard.progressDialog = null;
            }

            Intent homeScreen = new Intent(wizard, Home.class);
            wizard.startActivity(homeScreen);
            wizard.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            wizard.adapter.notifyDataSetChanged();
        }
    }
}
