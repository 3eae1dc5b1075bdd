/*
 * Routes RacePicker's two broadcasts: message-status updates go to handleStatusUpdate with the
 * intent extras, and race-data updates make the list adapter redraw from the cache. Both checks
 * run, each on its own action.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RaceStatusReceiver extends BroadcastReceiver {

	final RacePicker picker;

	RaceStatusReceiver(RacePicker p) {
		picker = p;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("uk.vallaren.connect.TMMessageStatusUpdatedNotification")) {
        	picker.handleStatusUpdate(intent.getExtras());
       	}
		if(intent.getAction().equals("uk.vallaren.connect.RaceControlUpdatedNotification")) {
        	picker.adapter.notifyDataSetChanged();
       	}
 		
	}
	
	 
}
