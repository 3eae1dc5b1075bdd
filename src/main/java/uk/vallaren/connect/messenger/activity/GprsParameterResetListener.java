/*
 * Dialog handler that clears one GPRS setting on the device and records the cleared value in the
 * Gprs screen's local map.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.device.DeviceParameter;

class GprsParameterResetListener implements DialogInterface.OnClickListener{


	/**
	 * The setting to clear; its id is the key into configValues.
	 */
	final DeviceParameter parameter;
	final Gprs activity;
	GprsParameterResetListener(Gprs activity, DeviceParameter parameter){
		this.activity = activity;
		this.parameter = parameter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sends an empty value and stores "". GprsListAdapter shows "" as "-" rather than "---".
		this.parameter.sendValue(new byte[0]);
        this.activity.configValues.put(this.parameter.getId(), "");
	}
}
