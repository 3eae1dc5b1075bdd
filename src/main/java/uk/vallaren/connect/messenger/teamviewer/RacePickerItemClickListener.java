/*
 * Opens the group picker for the tapped race; list position n maps to race n - 1 because of the
 * header.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.view.View;
import android.widget.AdapterView;

class RacePickerItemClickListener implements AdapterView.OnItemClickListener {

	final RacePicker picker;

	RacePickerItemClickListener(RacePicker p) {
		picker = p;
	}
	
	// Row 0 is the header row
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(position != 0) picker.showGroupPicker(
				(PositionGroup)picker.cache.getRaces().get(position - 1));
	}
	
	
}
