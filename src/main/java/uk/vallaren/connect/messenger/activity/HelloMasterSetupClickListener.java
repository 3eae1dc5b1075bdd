/*
 * Click handler on the Hello screen that starts master setup.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class HelloMasterSetupClickListener implements View.OnClickListener{

	/**
	 * The screen to call back into, held for the listener's lifetime.
	 */
	final Hello activity;
	HelloMasterSetupClickListener(Hello activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Forwards the tap to Hello.startMasterSetup; the tapped view is not used.
		activity.startMasterSetup();
	}

}
