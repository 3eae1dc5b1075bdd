/*
 * Routes taps on the credits list to actions by position. Position 1 asks the activity to request
 * a balance. Positions 2 and 3 try to open the app page or the social page through the messenger
 * singleton, and show the no-internet dialog when that call returns false. Position 0, the summary
 * row, does nothing.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.messenger.TigerMessenger;

class CreditsItemClickListener implements AdapterView.OnItemClickListener {
    final Credits credits;

    CreditsItemClickListener(Credits credits) {
        this.credits = credits;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1){
            credits.requestBalance();
        }
        else if (position == 2){
            if (!TigerMessenger.getInstance().openAppPage()){
                credits.showNoInternetDialog();
            }
        }
        else if (position == 3){
            if (!TigerMessenger.getInstance().openSocialPage()){
                credits.showNoInternetDialog();
            }
        }
    }
}
