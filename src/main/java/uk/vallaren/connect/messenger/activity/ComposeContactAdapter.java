/*
 * Filters the recipient suggestions in the compose screen's token autocomplete, keeping only
 * contacts whose name starts with the typed text, ignoring case.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import uk.vallaren.connect.messenger.model.MessageContact;

/**
 * The autocomplete library calls keepObject for each candidate contact. That call hands the work
 * to matchesFilter.
 */
class ComposeContactAdapter extends com.tokenautocomplete.FilteredArrayAdapter
{
	final Compose compose;

	/////////////////////////////////////////////////////////////////
	
	ComposeContactAdapter(Compose compose, Context context, int resource, List objects)
	{
		super(context, resource, objects);
		this.compose = compose;
	}
	
	/////////////////////////////////////////////////////////////////
	
	protected boolean keepObject(Object object, String constraint)
	{
		// The cast assumes every object in the adapter's list is a MessageContact.
		return matchesFilter((MessageContact)object, constraint);
	}
	
	/////////////////////////////////////////////////////////////////
	
    protected boolean matchesFilter(MessageContact contact, String filterChars)
	{
        // Both sides are lower-cased with the same locale, so the test ignores case. For example,
        // typing "Al" keeps "alice" and "ALAN", but drops "Sally", because this is a prefix test
        // and not a substring test.
        filterChars = filterChars.toLowerCase(Locale.UK);
        String name = contact.getName().toLowerCase(Locale.UK);
        return name.startsWith(filterChars); 
	}

	/////////////////////////////////////////////////////////////////

}
