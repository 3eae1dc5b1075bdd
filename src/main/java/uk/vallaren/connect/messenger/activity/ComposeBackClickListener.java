/*
 * Dialog button listener that ignores which button was pressed and calls onBackPressed on the
 * Compose it was built with.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class ComposeBackClickListener  implements DialogInterface.OnClickListener
{
	final Compose compose;

	public ComposeBackClickListener(Compose compose)
	{
		this.compose= compose;
	}
	
	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		compose.onBackPressed();
	}
}
