/*
 * Passes a successful race data response to RaceCache.parseRaces, casting the response to a
 * JSONArray first.
 */
package uk.vallaren.connect.messenger.teamviewer;

import com.android.volley.Response;

import org.json.JSONArray;

class RaceDataListener implements Response.Listener {

	final RaceCache cache;

	RaceDataListener(RaceCache c) {
		cache = c;
	}

	@Override
	public void onResponse(Object response) {
		onRaceData((JSONArray)response);
	}
	
    public void onRaceData(JSONArray arr) {
    	cache.parseRaces(arr);
    }
}
