/*
 * Shows the account credit screen as a list and requests the balance through the device manager
 * singleton. requestBalance picks a route from connectivity. With a network the request goes out
 * at once. With only a connected device, the user must first confirm sending it by satellite. With
 * neither, the messenger is asked to connect. A status receiver is registered in onStart and
 * removed in onStop.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.ConnectivityChecker;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;

public class Credits extends Activity {
    ListView creditsListView;
    CreditsAdapter adapter;
    BleDeviceManager creditAccount;
    BroadcastReceiver receiver;

    final void showNoInternetDialog() {
        new AlertDialog.Builder(this).setTitle("No Internet Connection").setMessage("You need to have Cellular/WiFi to manage your account").setCancelable(false).setPositiveButton("Ok", null).create().show();
    }

    final void requestBalance() {
        // Network connectivity is checked first, so the satellite confirmation appears only when
        // there is no cellular or Wi-Fi network.
        if (ConnectivityChecker.isConnectedToNetwork(this)) {
            creditAccount.requestCredit();
        } else if (creditAccount.isConnected()) {
            // A "yes" leads to RequestBalanceClickListener, while "no" just closes the dialog.
            new AlertDialog.Builder(this).setTitle(getText(R.string.request_balance)).setMessage(getText(R.string.this_request_will_be_sent_via_satellite__are_you_sure_you_want_to_proceed)).setPositiveButton(getText(R.string.yes), new RequestBalanceClickListener(this)).setNegativeButton(getText(R.string.no), null).create().show();
        } else {
            // When there is neither a network nor a connected device, no request is made and a
            // connection attempt is started instead.
            TigerMessenger.getInstance().connect();
        }
    }

    void registerStatusReceiver() {
        // A new receiver replaces the field each time the activity starts.
        receiver = new CreditsReceiver(this);
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creditAccount = BleDeviceManager.getInstance();
        setContentView(R.layout.credits);
        creditsListView = (ListView) findViewById(R.id.creditsList);
        adapter = new CreditsAdapter(this);
        creditsListView.setAdapter(adapter);
        creditsListView.setOnItemClickListener(new CreditsItemClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        registerStatusReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check, together with clearing the field afterwards, keeps a second onStop from
        // unregistering the same receiver again.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {

            }
            receiver = null;
        }
    }
}
