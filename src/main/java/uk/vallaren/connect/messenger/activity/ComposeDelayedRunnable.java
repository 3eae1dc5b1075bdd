/*
 * Runs the compose screen's UI refresh later, through the toggle listener that owns it, when the
 * Handler posts it.
 */
package uk.vallaren.connect.messenger.activity;

class ComposeDelayedRunnable implements Runnable
{
	final ComposeToggleListener owner;

	/////////////////////////////////////////////////////////////////
	
	ComposeDelayedRunnable(ComposeToggleListener owner)
	{
		this.owner = owner;
	}
	
	/////////////////////////////////////////////////////////////////
	
	public void run()
	{
		// It reaches the Compose screen through the owning listener's field. No reference to the
		// screen is kept here.
		owner.compose.updateUi();
	}
	
	/////////////////////////////////////////////////////////////////

}
