/*
 * Runnable that calls onBackPressed on its Compose and swallows any exception the call throws.
 */
package uk.vallaren.connect.messenger.activity;

class ComposeBackRunnable implements Runnable
{
	final Compose compose;
	
	public ComposeBackRunnable(Compose compose)
	{
		this.compose= compose;
	}
	
	@Override 
	public void run() 
	{
		try
		{
			compose.onBackPressed();
		}
		catch(Exception e)
		{
		}
	}
}
