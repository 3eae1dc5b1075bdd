/*
 * Handles a tap on a parameter option. The tapped position indexes the characteristic's key list
 * to find the option value. That value is written through the device's parameter protocol if the
 * activity reports it as supported. Otherwise a non-cancelable alert, titled with the
 * characteristic's name, says the device lacks the option.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;
import uk.vallaren.connect.iridium360.R;

class EditParameterItemClickListener  implements AdapterView.OnItemClickListener {
    final EditParameter parameter;

    EditParameterItemClickListener(EditParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DeviceParameters parameters = (DeviceParameters)parameter.device.getProtocol();
        // The unboxing cast requires the key list to hold an `Integer` at this position.
        int value = (Integer)parameter.characteristic.getKeys().get(position);

        if (parameter.isParameterSupported(parameter.characteristic, value)) {

            // The characteristic's id indexes the generic parameter values array to choose which
            // parameter receives the value. The options list is then redrawn so the new selection
            // shows.
            parameters.setParameterValue(GenericDeviceParameter.getValues()[parameter.characteristic.getId()], value);
            parameter.optionsAdapter.notifyDataSetChanged();
        }
        else{
            new AlertDialog.Builder(parameter)
                    .setTitle(parameter.characteristic.getName())
                    .setMessage(parameter.getText(R.string.this_device_does_not_support_this_option))
                    .setCancelable(false)
                    .setNegativeButton(parameter.getText(R.string.ok), null)
                    .create().show();
        }
    }

}
