/*
 * Lists the cached races and lets the user send a request for one tag of a race. Tapping a race
 * opens a group picker; choosing a group sends the tag id through TigerMessenger and sets
 * requestPending. Later message-status broadcasts act only while that flag is set, so status
 * updates with no pending request are ignored. Receivers live from onStart to onStop, and a
 * race-updated broadcast redraws the list.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessengerStatus;
import uk.vallaren.connect.messenger.model.TigerMessageStatusUpdate;

public class RacePicker extends Activity {
	
	ListView listView;
	RaceCache cache;
	RaceAdapter adapter;
	/**
	 * Set by requestRace and cleared by the first offline, no-credit or finished status, so each
	 * request gets at most one reaction.
	 */
	Boolean requestPending = false; 
	
	
	
	BroadcastReceiver statusReceiver;
	
	private void registerStatusReceivers() {
		// One receiver is registered for both actions; RaceStatusReceiver tells them apart by
		// action.
		statusReceiver = new RaceStatusReceiver(this);
		registerReceiver(statusReceiver, 
				new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
		registerReceiver(statusReceiver, 
				new IntentFilter("uk.vallaren.connect.RaceControlUpdatedNotification"));
	}
	
	void handleStatusUpdate(Bundle b) {
		if(b != null) {
			TigerMessageStatusUpdate s = (TigerMessageStatusUpdate)b.getParcelable("MSG");
			if(s != null) {
				// Offline closes the screen at once, while the other two statuses show a dialog
				// whose Ok button closes it. Any other status leaves the flag set.
				if(s.getStatus() == MessengerStatus.MessengerStatusOffline) {
					if(requestPending) {
						requestPending = false;
						onBackPressed();
					}
				} else
					if(s.getStatus() == MessengerStatus.MessengerStatusNoCredit ) {
						if(requestPending) {
							requestPending = false;
							new AlertDialog.Builder(this).setTitle("Insufficient Credit")
							.setCancelable(false)
							.setMessage("This message will be kept in the Outbox and sent when your account is updated")
							.setNegativeButton("Ok", new NoCreditDialogListener(this)).create().show(); 
						}
					} else if(s.getStatus() == MessengerStatus.MessengerStatusFinished) {
						if(requestPending) {
							requestPending = false;
							new AlertDialog.Builder(this).setTitle("Offline Race Viewer")
							.setCancelable(false)
							.setMessage("This request has been transmitted - positions will appear in 'Inbox' when downloaded on the next satellite session")
							.setNegativeButton("Ok", new FinishedDialogListener(this)).create().show(); 
						}
					}
			} 
		}
	}
	

	public void showGroupPicker(PositionGroup group) {
	 	// Labels follow the tag list order, so the index GroupSelectListener gets maps back to the
	 	// same tag; e.g. a tag named A with three teams reads "A  (3 teams)".
	 	CharSequence[] groups = new CharSequence[group.getTags().size()];
	 	int i = 0;
	 	for(PositionSeries tag : (ArrayList<PositionSeries>) group.getTags()) {
	 		groups[i] = tag.getName() + "  (" + tag.getTeams().size() + " teams)";
	 		i++;
	 	}
	 	
	 	new AlertDialog.Builder(this).setTitle("Select group to request  - this will use 4 credits").setItems(groups, 
	 			new GroupSelectListener(this, group))
			.create().show(); 
 	}
	
	public void requestRace(PositionSeries race) {
		// Without an activated device only a notice is shown, and no request is marked pending.
		if(!BleDeviceManager.getInstance().isActivated()) {
			new AlertDialog.Builder(this).setTitle("Race Viewer")
			.setMessage("To utilise this function, you need to firstly 'Enable Messaging'")
			.setPositiveButton("OK", null)
			.create().show(); 
		} else {
			requestPending = true;
			TigerMessenger.getInstance()
				.sendTag(race.getId());
		}
	}
	
	@Override
	public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.race_picker);
	    
	    // The cache must be set before the adapter is built, since getCount reads picker.cache.
	    cache = TigerMessenger.getInstance().getRaceCache();
	    listView = (ListView) findViewById(R.id.race_picker);
	    listView.setAdapter(adapter = new RaceAdapter(this));
	    listView.setOnItemClickListener(new RacePickerItemClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.race_control_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:
            	cache.refresh();
                break;
        }
        // Every item is reported as handled, including ones other than update.
        return true;
    }
	
	@Override
	public void onStart() {
	   super.onStart();
	   registerStatusReceivers();
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    // Unregistering throws if the receiver is not registered; that is ignored.
	    try {
	    	unregisterReceiver(statusReceiver);
	    } catch (Exception e) { };
	     
	}
}
