/*
 * Responds to a change on one of the compose screen's send-to toggles. If the message already
 * exceeds the maximum length, it reports an error and turns the toggle back off. Otherwise it
 * rebuilds the text field's input filters, updates the screen, and on a switch-on shows a subtitle
 * naming the target.
 */
package uk.vallaren.connect.messenger.activity;

import android.os.Handler;
import android.widget.CompoundButton;

class ComposeToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final Compose compose;

	/////////////////////////////////////////////////////////////////
	
	ComposeToggleListener(Compose compose)
	{
		this.compose = compose;
	}
	
	/////////////////////////////////////////////////////////////////
	
	public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked)
	{
		// Compares the current text length against compose.maxMessageLength() before the toggle is
		// accepted. Text over the limit never reaches the filter and subtitle steps.
		if (compose.messageText.getText().toString().length() > compose.maxMessageLength()) // Message too long
		{
			compose.showLengthError();
			buttonView.setChecked(false);										
		}
		else  // No big message errors
		{
			// The input filters are rebuilt on every accepted change, whichever way the toggle
			// moved.
			compose.messageText.setFilters(compose.createInputFilters());
			
			if (isChecked)
			{
				// These are separate checks rather than an else-if chain. At most one matches,
				// because buttonView is a single toggle.
				if (buttonView.equals(compose.twitterToggle))
				{
					compose.getActionBar().setSubtitle("Send this message to Twitter");
				}
				
				if (buttonView.equals(compose.facebookToggle))
				{
					compose.getActionBar().setSubtitle("Send this message to Facebook");
				}
				
				if (buttonView.equals(compose.yblogToggle))
				{
					compose.getActionBar().setSubtitle("Send this message to YBlog");
				}
				
				if (buttonView.equals(compose.myGroupToggle))
				{
					compose.getActionBar().setSubtitle("Send this message to MyGroup");
				}
				
				// When a toggle is switched on, the refresh waits 500 ms through a Handler on the
				// calling thread's looper, so the new subtitle shows first. Switching off
				// refreshes at once.
				new Handler().postDelayed(new ComposeDelayedRunnable(this), 500);								
			}
			else
			{
				compose.updateUi();
			}
		}						
	}
	
	/////////////////////////////////////////////////////////////////

}
