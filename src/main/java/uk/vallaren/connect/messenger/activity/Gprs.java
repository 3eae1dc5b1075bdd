/*
 * Shows GPRS status values and settings for the connected device. onCreate, when the device is
 * connected with a protocol and GPRS support, collects five status parameters and the strategy
 * setting from the protocol and asks the device to read the strategy value. The expandable list
 * adapter and child click listener receive this activity and work from its lists and configValues.
 * In onStart one receiver is registered for parameter updates, disconnects and GPRS config, then
 * status and config are requested; the exiting flag set on Back stops further requests.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.common.base.Strings;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.MccCountries;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceList;
import uk.vallaren.connect.device.DeviceParameter;
import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;

public class Gprs extends Activity {
    ExpandableListView gprsList;
    BleDeviceManager device;
    DeviceList config;
    GprsListAdapter gprsAdapter;
    private DeviceParameters gprsDevice;
    ArrayList<Device> statusValues = new ArrayList<Device>();
    ArrayList<Device> settingParameters = new ArrayList<Device>();
    /**
     * Current config text per parameter id, used to prefill the edit dialog.
     */
    HashMap<Integer,String> configValues = new HashMap<Integer,String>();
    private BroadcastReceiver parameterReceiver;
    /**
     * Set on Back; requestStatus and refreshIfConnected return without doing anything once it is
     * true.
     */
    private boolean exiting = false;
    boolean signalUpdated = false;

    public void refreshList() { }

    // Turns "name~mcc" into "name [country]"
    String formatLocation(String name) {
        // Example: "Cell~234" splits into "Cell" and 234, and becomes "Cell [country]" if the
        // lookup finds a name or "Cell" if not. A null or empty name, or one without "~", gives
        // "Unknown", and a code that fails to parse is ignored, leaving just the location.
        String displayName = "Unknown";
        String countryName = null;

        if (!Strings.isNullOrEmpty(name) && name.contains("~") && name.length() > 3) {
            String locationName = name.substring(0, name.indexOf("~")).trim();
            String mcc = name.substring(name.indexOf("~") + 1).trim();
            try {
                countryName = MccCountries.getCountryName(Integer.parseInt(mcc));
            }
            catch (Exception ex) { }

            if (!Strings.isNullOrEmpty(countryName)) {
                countryName = " [" + countryName + "]";
            } else {
                countryName = "";
            }
            displayName = locationName + countryName;
        }

        return displayName;
    }

    void editConfigParameter(DeviceParameter characteristic) {
        LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = factory.inflate(R.layout.edit_accessory, null);
        final EditText textEntry = (EditText)textEntryView.findViewById(R.id.accessoryValue);

        // Prefills the entry from configValues when a value exists for this id. In the dialog,
        // Update hands the text field and parameter to GprsTextInputOkListener, Reset hands the
        // parameter to GprsParameterResetListener, and Cancel only dismisses.
        if (this.configValues.get(characteristic.getId()) != null) {
            textEntry.setText(this.configValues.get(characteristic.getId()));
        }

        (new AlertDialog.Builder(this)).setTitle(characteristic.getName()).setMessage(characteristic.getDescription()).setView(textEntryView)
                .setPositiveButton(getText(R.string.update), new GprsTextInputOkListener(this, textEntry, characteristic))
                .setNeutralButton(getText(R.string.reset), new GprsParameterResetListener(this, characteristic)).setNegativeButton(getText(R.string.cancel), null).create().show();
    }

    final void requestStatus() {
        // Returns silently when disconnected or leaving.
        if (!device.isConnected() || exiting) return;

        // The subtitle is set before the request so the wait message shows while it is in flight.
        getActionBar().setSubtitle("Querying status, please wait...");
        device.requestGprsUpdate();
    }

    private void refreshIfConnected() {
        // Unlike requestStatus this also requires a protocol.
        if (this.device.isConnected() && this.device.getProtocol() != null && !exiting) {
            this.device.requestGprsConfig();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // exiting is set after the base Back handling; the usage timeout disabled in onCreate is
        // turned back on here.
        exiting = true;
        device.enableUsageTimeout();

        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }


    /*
    Lifecycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gprs);

        this.device = BleDeviceManager.getInstance();
        // If any check fails, the lists stay empty and config stays null, but the list view below
        // is still set up.
        if (this.device.isConnected() && this.device.getProtocol() != null && this.device.hasGprsSupport()) {
            device.disableUsageTimeout();
            // The protocol object is cast to DeviceParameters to reach the GPRS config and id
            // lookups.
            this.gprsDevice = (DeviceParameters) this.device.getProtocol();
            this.config = this.gprsDevice.getGprsConfig();


            // Status rows are added in a fixed order: location, status, signal, SIM, MSISDN.
            this.statusValues.add(this.gprsDevice.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsLocation.ordinal()));
            this.statusValues.add(this.gprsDevice.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsStatus.ordinal()));
            this.statusValues.add(this.gprsDevice.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal()));
            this.statusValues.add(this.gprsDevice.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsSim.ordinal()));
            this.statusValues.add(this.gprsDevice.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsMsisdn.ordinal()));
            this.settingParameters.add(this.gprsDevice.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsStrategy.ordinal()));
            // Reads the GPRS strategy value from the device.
            this.device.readCharacteristic(this.gprsDevice.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsStrategy.ordinal()).getUuid());
        }

        this.gprsList = (ExpandableListView) findViewById(R.id.gprs);
        this.gprsAdapter = new GprsListAdapter(this);
        this.gprsList.setAdapter(this.gprsAdapter);
        this.gprsList.setOnChildClickListener(new ParameterClickListener(this));

        getActionBar().setTitle(Brand.getBrandName() + " - " + getText(R.string.gprs));
        refreshList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list on resume so values that changed while the screen was hidden are shown.
        this.gprsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // One receiver is registered with three filters; the single unregister in onStop removes
        // all three registrations.
        this.parameterReceiver = new GprsReceiver(this);
        registerReceiver(this.parameterReceiver, new IntentFilter("uk.vallaren.connect.TMParameterUpdateNotification"));
        registerReceiver(this.parameterReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
        registerReceiver(this.parameterReceiver, new IntentFilter("uk.vallaren.connect.TMGprsConfigNotification"));
        // Status is requested before config on each start.
        this.requestStatus();
        this.refreshIfConnected();
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            unregisterReceiver(this.parameterReceiver);
        } catch (Exception ex) { }
    }
}
