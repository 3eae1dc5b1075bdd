package uk.vallaren.connect.messenger.activity;

import uk.vallaren.connect.messenger.model.MessageContact;

class ComposeTokenListener implements com.tokenautocomplete.o
{
	final Compose compose;

	////////////////////////////////////////////////////////////////
	
	ComposeTokenListener(Compose compose)
	{
		this.compose = compose;
	}
	
	////////////////////////////////////////////////////////////////
	
	public void a(Object token)
	{
		MessageContact c = (MessageContact)token;

		compose.onContactSelected(c);
	}
	
	////////////////////////////////////////////////////////////////
	
	public void b(Object token)
	{
		compose.updateUi();
	}
	
	////////////////////////////////////////////////////////////////

}
