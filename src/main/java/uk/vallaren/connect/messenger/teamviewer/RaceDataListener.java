package uk.vallaren.connect.messenger.teamviewer;

import com.a.a.x;

import org.json.JSONArray;

class RaceDataListener implements x {

	final RaceCache cache;

	RaceDataListener(RaceCache c) {
		cache = c;
	}

	/**
	 * The response must be a JSON array, or this cast throws.
	 */
	@Override
	public void a(Object response) {
		onRaceData((JSONArray)response);
	}
	
    public void onRaceData(JSONArray arr) {
    	cache.parseRaces(arr);
    }
}
