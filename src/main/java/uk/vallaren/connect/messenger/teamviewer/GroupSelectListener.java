/*
 * Turns a tap in the group-picker dialog into a race request: the tapped index picks the tag at
 * that position in the race's tag list.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.DialogInterface;

class GroupSelectListener implements DialogInterface.OnClickListener {

	final RacePicker picker;
	final PositionGroup race;

	GroupSelectListener(RacePicker p, PositionGroup race) {
		picker = p;
		this.race = race;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int index) {
 		picker.requestRace((PositionSeries)race.getTags().get(index));
	}
	
	
}
