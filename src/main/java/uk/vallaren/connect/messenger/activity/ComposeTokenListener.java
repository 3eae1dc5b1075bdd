/*
 * Connects the recipient token field to the compose screen. An added token is passed on as the
 * chosen contact, and a removed token only causes the screen to refresh.
 */
package uk.vallaren.connect.messenger.activity;

import uk.vallaren.connect.messenger.model.MessageContact;

class ComposeTokenListener implements com.tokenautocomplete.TokenCompleteTextView.TokenListener
{
	final Compose compose;

	////////////////////////////////////////////////////////////////
	
	ComposeTokenListener(Compose compose)
	{
		this.compose = compose;
	}
	
	////////////////////////////////////////////////////////////////
	
	public void onTokenAdded(Object token)
	{
		// The cast assumes the token field holds only MessageContact objects.
		compose.onContactSelected((MessageContact)token);
	}
	
	////////////////////////////////////////////////////////////////
	
	public void onTokenRemoved(Object token)
	{
		// Removing a token needs no contact-specific handling, only a refresh of the screen.
		compose.updateUi();
	}
	
	////////////////////////////////////////////////////////////////

}
