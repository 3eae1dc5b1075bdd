/*
 * Keeps the GPRS screen in step with three broadcasts. A parameter update refreshes the list; a
 * signal update also stamps the subtitle and schedules the next status request. A disconnect
 * leaves the screen, and a config notice copies its extras into configValues.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Date;

import uk.vallaren.connect.device.generic.GenericDeviceParameter;

class GprsReceiver extends BroadcastReceiver{
	final Gprs activity;
	GprsReceiver(Gprs activity){
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("uk.vallaren.connect.TMParameterUpdateNotification")){


            int param = intent.getExtras().getInt("PARAM");

            // PARAM is resolved through the device's protocol; only the signal parameter sets
            // signalUpdated.
            if(this.activity.device.getProtocol().findDeviceById(param).getId() == GenericDeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal()){

                this.activity.signalUpdated = true;
                this.activity.getActionBar().setSubtitle("Updated " + (new Date()).toString());

                // Each signal update schedules requestStatus 20 seconds later through
                // RefreshGprsTask, so polling goes on while replies arrive.
                new Handler().postDelayed(new RefreshGprsTask(this), 20000);
            }

            this.activity.gprsAdapter.notifyDataSetChanged();
        }

        if(intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")){
            this.activity.onBackPressed();
        }

        if(intent.getAction().equals("uk.vallaren.connect.TMGprsConfigNotification")){

            for(String key : intent.getExtras().keySet()){
                // Each extra key is parsed as an integer parameter id, and its string replaces any
                // earlier value under that id.
                this.activity.configValues.put(Integer.valueOf(key), intent.getExtras().getString(key));
            }
            this.activity.gprsAdapter.notifyDataSetChanged();
        }
    }
}
