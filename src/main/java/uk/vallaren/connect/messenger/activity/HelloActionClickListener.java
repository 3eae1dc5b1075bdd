package uk.vallaren.connect.messenger.activity;

import android.view.View;

class HelloActionClickListener implements View.OnClickListener{

	final Hello activity;
	HelloActionClickListener(Hello activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Forwards the tap to Hello.startSlaveSetup; the tapped view is not used.
		this.activity.startSlaveSetup();

	}

}
