package uk.vallaren.connect.messenger.teamviewer;

import com.a.a.C;
import com.a.a.w;

class RaceDataErrorListener implements w {

	final RaceCache cache;

	RaceDataErrorListener(RaceCache c) {
		cache = c;
	}
	
	// Request errors are ignored
	@Override
	public void a(C error) {
		
	}
	
	
	
}
