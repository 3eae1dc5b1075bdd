/*
 * Dialog handler on the Compose screen that sends the user to the social page through the
 * messenger store.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;

class ComposeLinkSocialClickListener implements DialogInterface.OnClickListener
{
	final Compose compose;
	/**
	 * The messenger store that opens the social page; it must not be null, since onClick calls it
	 * directly.
	 */
	final TigerMessenger store;
	
    public ComposeLinkSocialClickListener(Compose compose,TigerMessenger store)
    {
    	this.compose= compose;
    	this.store= store;
    }
    
	/**
	 * The button is ignored; any click opens the social page through the store given at
	 * construction.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		store.openSocialPage();
	}
}
