/*
 * Feeds the race picker list from the shared race cache: row 0 is a fixed header, and each later
 * row shows one race's name, start time and update frequency. Rows are inflated fresh on every
 * call and the race list is read again each time, so a replaced list shows after
 * notifyDataSetChanged.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;

import uk.vallaren.connect.iridium360.R;

public class RaceAdapter extends BaseAdapter {

	final RacePicker picker;
	final LayoutInflater inflater;
	
	public RaceAdapter(RacePicker p) {
		super();
		picker = p;
		inflater = (LayoutInflater) picker.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// One header row plus one row per race
	@Override
	public int getCount() {
		return picker.cache.getRaces().size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		View v;
		if(index == 0) {
			v = inflater.inflate(R.layout.race_row_top, parent, false);
		} else {
			// Index 1 is the first race, so one is subtracted for the header.
			PositionGroup p = (PositionGroup)picker.cache.getRaces().get(index - 1);
			v = inflater.inflate(R.layout.race_row, parent, false);
			
			TextView raceName = (TextView) v.findViewById(R.id.raceName);
			TextView raceStart = (TextView) v.findViewById(R.id.raceStart); 
			TextView raceFrequency = (TextView) v.findViewById(R.id.raceFrequency);
			
			raceName.setText(p.getName());
			// Start is held in seconds and Date takes milliseconds, so a start of 60 becomes
			// 60000.
			raceStart.setText("Starts " + new Date(p.getStart() * 1000).toString());
			raceFrequency.setText("Updates every " + p.frequencyText()); 
		}
 		return v;
	}
	
}
