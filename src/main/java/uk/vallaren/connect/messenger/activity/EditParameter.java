/*
 * Lets the user pick a value for one device parameter. onCreate reads the UUID extra
 * "CHARACTERISTIC", looks the parameter up in the BLE manager's protocol, titles the action bar
 * from it, and warns about a configuration report when external power availability is edited on a
 * protocol that reports it. The option list is driven by ParameterListAdapter and
 * EditParameterItemClickListener, both given this activity, and isParameterSupported decides per
 * option whether the protocol's capabilities allow it. A disconnect receiver is registered in
 * onStart and removed in onStop.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import java.util.UUID;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.DeviceCapability;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.generic.GenericDeviceExternalStatusValue;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;

public class EditParameter extends Activity {
    private ListView optionsList;
    ParameterListAdapter optionsAdapter;
    BleDeviceManager device;
    Device characteristic = null;
    private BroadcastReceiver disconnectReceiver;

    /**
     * Returns true unless the option is gated by a capability: the serial API value of the
     * external status parameter needs the SerialAPI capability, and activity sense status options
     * 2 and above need the ActivitySense capability. For example, option 1 of activity sense
     * status returns true without any capability check.
     */
    final boolean isParameterSupported(Device characteristic, int option) {
        boolean supported = true;

        // Uses the device field, so onCreate must have set it before this is called; ids and
        // options are compared against enum ordinals.
        if (characteristic.getId() == GenericDeviceParameter.R7GenericDeviceParameterExternalStatus.ordinal() && option == GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusSerialApi.ordinal()) {
            supported = CapabilityChecker.isCapabilitySupported(device.getProtocol(), DeviceCapability.DeviceCapabilityTypeSerialAPI);
        } else if (characteristic.getId() == GenericDeviceParameter.R7GenericDeviceParameterTrackingActivitySenseStatus.ordinal() && option >= 2) {
            supported = CapabilityChecker.isCapabilitySupported(device.getProtocol(), DeviceCapability.DeviceCapabilityTypeActivitySense);
        }

        return supported;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Plays the slide-right animation as the screen closes.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /*
    Lifecycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_parameter);

        device = BleDeviceManager.getInstance();
        // getExtras() itself must be non-null here. On this path characteristic stays null, but
        // the list setup below runs in both branches.
        if (getIntent().getExtras().get("CHARACTERISTIC") == null || device.getProtocol() == null) {
            onBackPressed();
        } else {

            UUID characteristicId = (UUID) getIntent().getExtras().getSerializable("CHARACTERISTIC");
            // The lookup result is used directly for the title, subtitle and id checks that
            // follow.
            characteristic = device.getProtocol().findDeviceByUuid(characteristicId);
            getActionBar().setTitle(Brand.getBrandName() + " - " + characteristic.getName());
            getActionBar().setSubtitle(characteristic.getDescription());

            // The warning is shown only for external power availability on a protocol with the
            // config-report capability; it cannot be cancelled, and OK just dismisses it.
            if (characteristic.getId() == GenericDeviceParameter.R7GenericDeviceParameterExternalPowerAvailability.ordinal() && CapabilityChecker.isCapabilitySupported(device.getProtocol(), DeviceCapability.DeviceCapabilityTypeExternalPowerConfigReport)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(characteristic.getName()).setMessage("Changing power availability will generate a configuration report and will cost 1 credit").setCancelable(false).setNegativeButton("OK", null).create().show();
            }
        }

        optionsList = (ListView) findViewById(R.id.options);
        optionsAdapter = new ParameterListAdapter(this);
        optionsList.setAdapter(optionsAdapter);
        // Adapter and click listener both receive this activity, so they can read characteristic,
        // device and isParameterSupported.
        optionsList.setOnItemClickListener(new EditParameterItemClickListener(this));
    }

    /*
    Receivers
     */

    private void registerDisconnectReceiver() {
        disconnectReceiver = new EditParameterReceiver(this);
        registerReceiver(disconnectReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
    }

    /*
    Overrides
     */

    @Override
    public void onStart() {
        super.onStart();

        // Registered each time the screen starts, paired with the unregister in onStop.
        registerDisconnectReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Any exception from unregistering, such as the receiver not being registered, is ignored.
        try {
            unregisterReceiver(disconnectReceiver);
        } catch (Exception ex) {
        }
    }
}
