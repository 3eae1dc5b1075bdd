/*
 * Click handler on the Hello screen that starts slave setup, the counterpart of the master setup
 * listener.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class HelloSlaveSetupClickListener implements View.OnClickListener{

	/**
	 * Screen whose setup step runs on tap.
	 */
	final Hello activity;
	HelloSlaveSetupClickListener(Hello activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Forwards the tap to Hello.startSlaveSetup; the tapped view is not used.
		this.activity.startSlaveSetup();

	}

}
