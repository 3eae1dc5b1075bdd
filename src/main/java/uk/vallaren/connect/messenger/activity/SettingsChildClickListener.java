/*
 * Decides what a tap on a settings parameter does. Geofence parameters are blocked when the device
 * protocol lacks geofence capability. The geofence centre asks whether to use the present
 * location. External status is refused on devices that are neither TS nor GF versions. Every other
 * parameter opens EditParameter for that parameter's UUID.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.DeviceCapability;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;
import uk.vallaren.connect.iridium360.R;

class SettingsChildClickListener implements ExpandableListView.OnChildClickListener {


    final Settings settings;

    SettingsChildClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {

        // groupValues is indexed by group and then by child, matching SettingsAdapter.
        Device param = settings.groupValues.get(groupPosition).get(childPosition);

        // This check comes first, so on a protocol without geofence support neither geofence
        // parameter reaches the centre prompt or the editor.
        if ((param.getId() == GenericDeviceParameter.R7GenericDeviceParameterAlertsGeofenceDistance.ordinal() || param.getId() == GenericDeviceParameter.R7GenericDeviceParameterAlertsGeofenceCentre.ordinal()) &&
                CapabilityChecker.isCapabilitySupported(settings.connection.getProtocol(), DeviceCapability.DeviceCapabilityTypeGeofence) == false) {
            new AlertDialog.Builder(settings)
                    .setTitle(param.getName())
                    .setMessage(settings.getText(R.string.its_not_possible_to_complete_this_command__please_complete_a_firmware_update_and_try_again))
                    .setNegativeButton("Ok", null)
                    .create().show();
            // Returns early so the blocked parameter does not fall through to the branches below.
            return true;
        }

        // If the user confirms, SettingsGeofenceConfirmListener asks the connection for the
        // centre; declining does nothing.
        if (param.getId() == GenericDeviceParameter.R7GenericDeviceParameterAlertsGeofenceCentre.ordinal()) {
            // Ask if they wish to use the present location for this
            new AlertDialog.Builder(settings)
                    .setTitle(param.getName())
                    .setMessage(settings.getText(R.string.would_you_like_to_set_the_geofence_centre_point))
                    .setPositiveButton("Yes", new SettingsGeofenceConfirmListener(this))
                    .setNegativeButton(settings.getText(R.string.no), null)
                    .create().show();
        } else if (param.getId() == GenericDeviceParameter.R7GenericDeviceParameterExternalStatus.ordinal() &&
                !CapabilityChecker.isTsVersion(settings.connection.getProtocol()) &&
                !CapabilityChecker.isGfVersion(settings.connection.getProtocol())) {
            // External status is refused unless the protocol is a TS or GF version.
            new AlertDialog.Builder(settings)
                    .setTitle(param.getName())
                    .setMessage(settings.getText(R.string.this_function_is_not_availiableapplicable_for_this_device))
                    .setPositiveButton(settings.getText(R.string.ok), null)
                    .create().show();
        } else {
            Intent intent = new Intent(settings, EditParameter.class);
            // The editor finds the parameter from this UUID extra, keyed "CHARACTERISTIC".
            intent.putExtra("CHARACTERISTIC", param.getUuid());
            settings.startActivity(intent);
            settings.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }

        // Every tap is reported as handled, including the blocked ones.
        return true;
    }
}
