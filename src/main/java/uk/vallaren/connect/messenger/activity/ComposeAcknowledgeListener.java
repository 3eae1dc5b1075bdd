/*
 * Records that the pricing notice has been dismissed: a click on either dialog button sets a flag
 * on the shared messenger, whatever button was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;

class ComposeAcknowledgeListener implements DialogInterface.OnClickListener
{
	final Compose compose;
	final TigerMessenger messenger;

	/////////////////////////////////////////////////////////////////
	
	ComposeAcknowledgeListener(Compose compose, TigerMessenger messenger)
	{
		this.compose = compose;
		this.messenger = messenger;
	}
	
	/////////////////////////////////////////////////////////////////
	
	public void onClick(DialogInterface dialog, int which)
	{
		// Every button sets the flag, because the `which` argument is never checked.
		messenger.pricingNoticeDismissed = true;
	}

	/////////////////////////////////////////////////////////////////

}
