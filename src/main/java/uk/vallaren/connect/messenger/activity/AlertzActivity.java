/*
 * Screen that lists alerts. Tapping a row asks the device to send the matching generic alert. A
 * receiver registered while the screen is visible shows a confirmation dialog when the
 * command-sent broadcast arrives.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import uk.vallaren.connect.iridium360.R;

public class AlertzActivity extends Activity {
    private BroadcastReceiver alertReceiver;
    private ListView listView;

    private void registerAlertReceiver() {
        alertReceiver = new AlertzReceiver(this);
        registerReceiver(alertReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertz);

        listView = (ListView) findViewById(R.id.alertz);
        listView.setAdapter(new AlertzAdapter(this));
        listView.setOnItemClickListener(new AlertzItemClickListener(this));
    }

    protected void onStart() {
        super.onStart();
        registerAlertReceiver();
    }

    /**
     * The receiver is registered in onStart and unregistered here, so confirmations only appear
     * while the screen is visible; a failure to unregister is ignored.
     */
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(alertReceiver);
        } catch (Exception e) {
        }
    }
}
