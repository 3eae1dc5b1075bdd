/*
 * Lists a connected device's configuration parameters in expandable groups and keeps them in step
 * with the device. `onCreate` builds parallel title and value lists from the protocol's parameter
 * groups, then checks whether any available parameter still lacks a value. If one does, a loading
 * dialog appears and `SettingsTimeoutRunnable` is posted one second later. `onStart` registers the
 * broadcast receiver and, if connected, disables the usage timeout and refreshes every parameter;
 * without a connection it leaves the screen. `onStop` unregisters the receiver and re-enables the
 * timeout.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;

public class Settings extends Activity {

    private BroadcastReceiver receiver;

    private SettingsAdapter adapter;

    /**
     * Parallel lists: the title at index i names the group whose parameters sit at index i of
     * `groupValues`, so both must always grow together.
     */
    ArrayList<String> groupTitles = new ArrayList<String>();
    ArrayList<ArrayList<Device>> groupValues = new ArrayList<ArrayList<Device>>();

    ExpandableListView settingsList;


    BleDeviceManager connection;


    boolean handled = false;

    boolean warningAccepted = false;

    /**
     * Non-null only while the loading dialog is showing. `showLoadingDialog` checks it so repeated
     * checks never stack a second dialog.
     */
    AlertDialog loadingDialog = null;


    /**
     * `showSentNotice` clears this flag before showing its dialog, so each true value produces at
     * most one notice.
     */
    boolean sentNoticePending = false;

    final void showSentNotice(){
        if (sentNoticePending){
            sentNoticePending = false;
            new AlertDialog.Builder(Settings.this)
                    .setTitle(getText(R.string.geofence_centre))
                    .setMessage(getText(R.string.request_has_been_sent_to_device_centre_will_update_shortly))
                    .setNegativeButton("Ok", null)
                    .create().show();
        }
    }


    boolean refreshing = false;

    /**
     * The parameter argument is ignored; any update redraws the whole list.
     */
    final void onParameterUpdated(Device parameter){
        adapter.notifyDataSetChanged();
    }


    private void registerReceivers()
    {
        // One receiver instance handles all three actions, so the single `unregisterReceiver` call
        // in `onStop` removes every registration.
        receiver = new SettingsParameterReceiver(this);
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMParameterUpdateNotification"));
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
    }

    private void showLoadingDialog(){
        if (loadingDialog == null){
            loadingDialog = new AlertDialog.Builder(Settings.this)
                    .setTitle(TigerMessenger.getInstance().getDeviceName())
                    .setMessage(getText(R.string.loading_parameters_from_device))
                    .setNegativeButton(getText(R.string.cancel), new SettingsCancelLoadingListener(this)).create();

            loadingDialog.show();
        }

    }

    private void dismissLoadingDialog(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The list is redrawn even when no dialog was open, so values that arrived since the last
        // check appear.
        adapter.notifyDataSetChanged();
    }

    final void checkParametersLoaded(){
        //check all params for any 'not-loaded' values.
        for (ArrayList<Device> list : groupValues){
            for (Device param : list){
                // Only parameters the device reports as available count. An unavailable parameter
                // with no value never holds the dialog open.
                if (param.getAvailable() && !param.hasValue()){
                    showLoadingDialog();
                    // The method returns at the first missing value, so each call posts at most
                    // one delayed runnable, after 1000 ms on the calling thread's looper.
                    new Handler().postDelayed(new SettingsTimeoutRunnable(this), 1000);
                    return;
                }
            }
        }
        //if we managed to get through all parameters and not a single 'not-loaded' param is availabe
        //then dismiss dialog
        dismissLoadingDialog();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        this.connection = BleDeviceManager.getInstance();

        DeviceParameters parameter = (DeviceParameters)this.connection.getProtocol();

        groupTitles.add(getText(R.string.tracking).toString());
        groupValues.add(parameter.getTrackingParameters());

        groupTitles.add(getText(R.string.tracking_advanced).toString());
        groupValues.add(parameter.getBurstParameters());

        groupTitles.add(getText(R.string.alerts).toString());
        groupValues.add(parameter.getAlertParameters());

        groupTitles.add(getText(R.string.gps).toString());
        groupValues.add(parameter.getGpsParameters());

        // The GPX group goes before mailbox only when `CapabilityChecker.isYb3Version` says so.
        // Group indices after GPS therefore differ by one between devices.
        if (CapabilityChecker.isYb3Version(parameter)) {
            groupTitles.add(getText(R.string.gpx_logging).toString());
            groupValues.add(parameter.getGpxParameters());
        }

        groupTitles.add(getText(R.string.mailbox).toString());
        groupValues.add(parameter.getMailboxParameters());

        groupTitles.add(getText(R.string.external_accessory).toString());
        groupValues.add(parameter.getExternalParameters());


        this.settingsList = (ExpandableListView)findViewById(R.id.settings);

        this.adapter = new SettingsAdapter(this);
        this.settingsList.setAdapter(adapter);
        this.settingsList.setOnGroupExpandListener(new SettingsGroupExpandListener(this));
        this.settingsList.setOnChildClickListener(new SettingsChildClickListener(this));
        // A null indicator removes the default expand arrow from the group rows.
        this.settingsList.setGroupIndicator(null);

        checkParametersLoaded();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Refresh reloads every parameter from the device. Other items are accepted without
        // action, since the method always returns true.
        if (id == R.id.refresh)
            this.connection.getProtocol().refreshAll();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart(){
        super.onStart();

        registerReceivers();
        getActionBar().setTitle(getText(R.string.configure));

        this.connection = BleDeviceManager.getInstance();
        // While this screen is started, the usage timeout stays disabled until `onStop` re-enables
        // it.
        if (this.connection.isConnected()){
            connection.disableUsageTimeout();
            this.connection.getProtocol().refreshAll();
        }
        else{
            // Without a connection the screen closes at once, with the same slide-out animation as
            // a back press.
            onBackPressed();
        }
    }

    @Override
    public void onStop(){
        super.onStop();

        // Any exception from unregistering is swallowed, for example when the receiver was never
        // registered.
        try {unregisterReceiver(receiver);} catch (Exception ignore){};
        this.connection.enableUsageTimeout();
    }
}
