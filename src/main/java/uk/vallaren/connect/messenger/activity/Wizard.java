/*
 * Scans for nearby units and lists the supported ones for connection. `onStart` registers this
 * activity as both scan and connection listener and selects the messenger's app key. When the
 * manager reports ready, the found-device map is replaced and a scan is started. Each discovery
 * callback filters by the brand's rules, adds or updates an entry keyed by address, reveals the
 * sort options when the second device appears, and redraws the list, which `getDevices` sorts by
 * the chosen mode. `onStop` stops scanning unless `startConnecting` has set `keepConnection`.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceGroup;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.listener.DeviceListener;
import uk.vallaren.connect.listener.ReportListener;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.types.ActivationState;
import uk.vallaren.connect.types.CommandType;
import uk.vallaren.connect.types.ConnectionState;
import uk.vallaren.connect.types.DeviceError;
import uk.vallaren.connect.types.LockState;

public class Wizard extends Activity implements ReportListener, DeviceListener {

    private BroadcastReceiver receiver;

    private ListView deviceList;
    private RadioGroup sortGroup;

    WizardDeviceAdapter adapter;

    AlertDialog progressDialog = null;

    boolean connecting;

    /**
     * Raw map from device address to `WizardDevice`. `resetDevices` swaps in a new empty map
     * rather than clearing this one.
     */
    HashMap devices;

    private void registerReceivers() {
        receiver = new WizardReceiver(this);
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));

    }

    WizardSort sortMode = WizardSort.WizardSortDiscovery;


    /**
     * Set to false in `onCreate` and read in `onStop`, so it is always assigned before it is
     * unboxed.
     */
    Boolean keepConnection;

    /**
     * Keeps the connection that has just been started: onStop then leaves the manager's state alone.
     */
    void startConnecting() {
        keepConnection = true;
    }

    public void attachListeners()
    {
        BleDeviceManager connection = BleDeviceManager.getInstance();
        // Weak references let the manager hold this activity without keeping it alive after it is
        // gone.
        connection.scanListener = new WeakReference<>(this);
        connection.connectionListener = new WeakReference<>(this);
        connection.selectApplication(TigerMessenger.getInstance().getAppKey());
    }



    @Override
    public void onBatteryLevel(int epochTime, Date date) {

    }
    @Override
    public void onNameReceived(String message) {
    }


    @Override
    public void onDeviceFound(String address, String message) {
        // A discovery without a signal reading goes through `onDeviceSignal` with -999 as the
        // signal value.
        onDeviceSignal(address, message, -999);
    }

    @Override
    public void onDeviceSignal(String address, String message, int signal){

        // A blank name becomes "Unknown" before filtering. It then passes unless the brand accepts
        // only I360R names.
        if (com.google.common.base.Strings.isNullOrEmpty(message)){
            message = "Unknown";
        }

        if (!isSupportedDevice(message)){
            return;
        }

        WizardDevice dev = (WizardDevice)devices.get(address);

        // A repeat sighting keeps its existing object but takes the latest name and signal, so
        // each address appears once.
        if (dev == null){
            dev = new WizardDevice(address, message);
        }
        dev.name = message;
        dev.signal = signal;
        this.devices.put(address, dev);

        // The test is equality, so the sort group is revealed when the second distinct device
        // arrives. Nothing here hides it again, even after `resetDevices` empties the map.
        if (this.devices.size() == 2){
            sortGroup.setVisibility(ViewGroup.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConnected(DeviceGroup group, ActivationState state, LockState lockState){
        adapter.notifyDataSetChanged();
    }

    @Override public void onConnectionStateChanged(ConnectionState oldState, ConnectionState newState) { }
    @Override public void onReset() { }
    /**
     * Each ready event starts a fresh scan with an empty map and redraws the now-empty list.
     */
    @Override public void onReady() {
        resetDevices();
        BleDeviceManager.getInstance().startScan(true);
        adapter.notifyDataSetChanged();
    }
    @Override public void onUsageTimeout() { }

    @Override public void onDataReceived(byte[] data) { }
    @Override public void onCreditBalance(int level) { }
    @Override public void onParameterUpdated(Device dev) { }
    @Override public void onLockStateChanged(LockState state) { }
    @Override public void onDeviceError(DeviceError err) { }
    @Override public void onCommandAcknowledged(CommandType type) { }

    public void resetDevices(){
        this.devices = new HashMap();
    }

    @Override
    public void onLocationUpdated(Location location) {

    }

    public boolean isSupportedDevice(String name)
    {
        boolean supported = true;

        // Brands supporting all devices accept every name.
        if (Brand.supportsAllDevices()){
            //nothing, both supported
        }
        else if (Brand.supportsOnlyI360RDevices()) {
            // Upper-casing with the UK locale makes the prefix test case-insensitive, so
            // "i360r-12" counts as an I360R name.
            supported = (name.toUpperCase(Locale.UK).startsWith("I360R"));
        }
        else {
            // Brands that are neither all-device nor I360R-only accept every name except those
            // starting with I360R.
            supported = !(name.toUpperCase(Locale.UK).startsWith("I360R"));
        }
        return supported;
    }


    public List getDevices(){
        // Values are copied into a new list before sorting, so the map is never reordered and each
        // call sorts by the current `sortMode`.
        ArrayList list = com.google.common.collect.Lists.newArrayList(this.devices.values());
        Collections.sort(list, WizardDevice.comparatorFor(sortMode));
        return list;
    }


    @Override
    public void onBackPressed() {
        // Back stops the scan whatever `keepConnection` says.
        BleDeviceManager.getInstance().stopScanAndReady();

        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard);

        this.deviceList = (ListView)findViewById(R.id.devices);

        this.sortGroup = (RadioGroup)findViewById(R.id.sortMode);

        resetDevices();

        this.adapter = new WizardDeviceAdapter(this);

        this.deviceList.setAdapter(this.adapter);
        this.deviceList.setOnItemClickListener(new DeviceConnectListener(this));

        this.sortGroup.setOnCheckedChangeListener(new SortChangeListener(this));

        this.keepConnection = false;
    }


    @Override
    protected void onStart(){
        super.onStart();

        getActionBar().setTitle(Brand.getBrandName());

        registerReceivers();

        attachListeners();

    }

    @Override
    protected void onStop(){
        super.onStop();

        try {unregisterReceiver(receiver);} catch (Exception ignore) {};

        // Unless `startConnecting` ran, leaving the screen stops the scan and returns the manager
        // to ready. When it did run, the connection just started is left untouched.
        if (!this.keepConnection){
            BleDeviceManager.getInstance().stopScanAndReady();
        }
    }




}
