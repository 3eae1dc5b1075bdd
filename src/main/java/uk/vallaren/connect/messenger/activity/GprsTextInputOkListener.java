/*
 * OK handler of a config parameter's text dialog. It sends the typed text to the device as
 * US-ASCII bytes and stores it in configValues for display.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import uk.vallaren.connect.device.DeviceParameter;

class GprsTextInputOkListener implements DialogInterface.OnClickListener{

	final DeviceParameter parameter;
	final Gprs activity;
	final EditText input;
	GprsTextInputOkListener(Gprs activity, EditText input, DeviceParameter parameter){
		this.activity = activity;
		this.input = input;
		this.parameter = parameter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final byte[] value = input.getText().toString().getBytes(com.google.common.base.Charsets.US_ASCII);
		this.parameter.sendValue(value);
        // getBytes turns non-ASCII characters into ?. Decoding the sent bytes, not the raw input,
        // keeps configValues equal to what went to the device.
        this.activity.configValues.put(this.parameter.getId(), new String(value, com.google.common.base.Charsets.US_ASCII));
	}
}
