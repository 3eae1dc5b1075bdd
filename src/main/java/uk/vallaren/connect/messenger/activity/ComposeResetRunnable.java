/*
 * Runnable that clears the Compose busy state by hiding the progress bar and removing the action
 * bar subtitle, then calls onBackPressed, swallowing any exception.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class ComposeResetRunnable implements Runnable
{
	final Compose compose;
	
	public ComposeResetRunnable(Compose compose)
	{
		this.compose= compose;
	}
	
	@Override 
	public void run() 
	{
		try
		{
			compose.progressBar.setVisibility(View.GONE);
			compose.getActionBar().setSubtitle(null);
			compose.onBackPressed();
		}
		catch(Exception e)
		{
		}
	}
}
