/*
 * Reads every row of the device Contacts provider and turns each into a MessageContact with the
 * row id, the display name and a lookup URI. Each contact starts with type unknown and lookup
 * status failure. The class takes its context from the static ContactResolver.context and, when
 * the loop ends, stores the built list in the static ContactResolver.contacts.
 */
package uk.vallaren.connect.messenger;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.MessageContact;

final class ContactsLoader implements Runnable {


    public void run() {

        final ArrayList<MessageContact> results = new ArrayList();

        final ContentResolver resolver = ContactResolver.context.getContentResolver();
        final Cursor cursor = resolver.query( ContactsContract.Contacts.CONTENT_URI, null, null, null, null );
        while( cursor.moveToNext() ) {
            final Integer id = cursor.getInt( cursor.getColumnIndex( ContactsContract.Contacts._ID ) );
            final String name = cursor.getString( cursor.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME ) );
            final Uri uri = Uri.withAppendedPath( ContactsContract.Contacts.CONTENT_LOOKUP_URI, cursor.getString( cursor.getColumnIndex( ContactsContract.Contacts.LOOKUP_KEY ) ) );

            final MessageContact contact = new MessageContact();

            contact.setId( id.intValue() );
            contact.setName( name );
            contact.setType( TextMessageContactType.TextMessageContactTypeUnknown );
            contact.setLookupStatus( TextMessageContactLookup.TextMessageContactLookupFailure );
            contact.setUri( uri );

            results.add( contact );
        }
        cursor.close();

        // The finished list replaces the previous one in a single assignment, so a reader sees
        // either the old list or the complete new one.
        ContactResolver.contacts = results;

    }


}
