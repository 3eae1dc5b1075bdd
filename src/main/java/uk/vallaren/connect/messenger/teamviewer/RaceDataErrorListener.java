/*
 * Receives failed race data requests and drops them, leaving RaceCache's current races in place.
 */
package uk.vallaren.connect.messenger.teamviewer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RaceDataErrorListener implements Response.ErrorListener {

	final RaceCache cache;

	RaceDataErrorListener(RaceCache c) {
		cache = c;
	}
	
	// Request errors are ignored
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
	
	
}
