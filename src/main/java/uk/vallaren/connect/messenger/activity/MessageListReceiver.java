/*
 * Any broadcast it receives, whatever its action, makes the message screen's adapter redraw from
 * its current data.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageListReceiver extends BroadcastReceiver{
	final ViewMessage activity;
	MessageListReceiver(ViewMessage activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.adapter.notifyDataSetChanged();
	}
}
