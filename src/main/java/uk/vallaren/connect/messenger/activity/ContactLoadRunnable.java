/*
 * Runs on its own thread, started from Compose, to turn a picked address-book entry into message
 * contacts. It reads the entry's display name and id from the picked URI, collects every phone
 * number and then every email address with that contact id, and posts the name and list back to
 * the UI thread.
 */
package uk.vallaren.connect.messenger.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.MessageContact;

class ContactLoadRunnable implements Runnable {
    final Compose compose;
    final Uri uri;

    ContactLoadRunnable(Compose compose, Uri uri) {
        this.compose = compose;
        this.uri = uri;
    }

    @Override
    public void run() {
        ArrayList<MessageContact> contacts = new ArrayList<MessageContact>();
        Cursor cursor = compose.getContentResolver().query(uri, null, null, null, null);
        // Only the first row of the picked URI is read, for its display name and _id.
        cursor.moveToFirst();
        String name = cursor.getString(cursor.getColumnIndex("display_name"));
        String id = cursor.getString(cursor.getColumnIndex("_id"));
        cursor.close();
        // Phone rows are matched by contact_id. In ContactsContract the "data1" column holds the
        // number.
        Cursor phoneCursor = compose.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
        while (phoneCursor.moveToNext()) {
            try {
                String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                contacts.add(new MessageContact(name, number, TextMessageContactType.TextMessageContactTypeTelephone));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        phoneCursor.close();
        Cursor emailCursor = compose.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
        while (emailCursor.moveToNext()) {
            contacts.add(new MessageContact(name, emailCursor.getString(emailCursor.getColumnIndex("data1")), TextMessageContactType.TextMessageContactTypeEmail));
        }
        emailCursor.close();
        // Results go back through runOnUiThread because this code runs off the UI thread.
        compose.runOnUiThread(new ListAddTask(this, name, contacts));
    }
}
