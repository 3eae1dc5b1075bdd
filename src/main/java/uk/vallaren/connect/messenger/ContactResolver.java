/*
 * Classifies a message address as email or telephone and looks up its name in the device contacts.
 * State is static: init stores the context and a fresh contact list and starts a background load.
 * Both lookups query the content resolver through that context, so init must run before any
 * lookup. resolveContactName picks a lookup from classifyContact and returns null when nothing
 * matches.
 */
package uk.vallaren.connect.messenger;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import uk.vallaren.connect.messenger.enums.TextMessageContactType;

public class ContactResolver {
    /**
     * Shared list that getContacts returns as is; each init replaces it with a new empty list.
     */
    static ArrayList contacts;
    /**
     * Context for content resolver queries; it is null until init runs, so a lookup before that
     * fails with a NullPointerException.
     */
    static Context context;

    public static boolean isEnabled() {
        return true;
    }

    public static void init(Context c) {
        contacts = new ArrayList();
        context = c;
        loadContacts();
    }

    public static List getContacts() {
        return contacts;
    }

    /**
     * Each call starts a new thread, so ContactsLoader runs off the calling thread.
     */
    public static void loadContacts() {
        new Thread(new ContactsLoader()).start();
    }

    /**
     * Queries the phone lookup filter URI with the encoded number and returns the display name of
     * the first matching row, or null when the cursor is null or empty.
     */
    public static String lookupPhoneName(String pa) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(pa));
        String[] projection = new String[]{ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
        String name = null;
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    // Moves from before-first to the first row, which exists because the count is
                    // above zero.
                    c.moveToNext();
                    int nameIdx = c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    name = c.getString(nameIdx);
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading the column throws.
            if (c != null)
                c.close();
        }
        return name;
    }

    /**
     * Works like lookupPhoneName but against the email filter URI, and the first match wins.
     */
    public static String lookupEmailName(String pa) {
        Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                Uri.encode(pa));
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
        String name = null;
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToNext();
                    int nameIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
                    name = c.getString(nameIdx);
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return name;
    }

    public static String resolveContactName(String pa) {
        // Unknown addresses return null without any query; classifyContact may run twice here, and
        // it has no side effects.
        if (classifyContact(pa) == TextMessageContactType.TextMessageContactTypeEmail)
            return lookupEmailName(pa);
        else if (classifyContact(pa) == TextMessageContactType.TextMessageContactTypeTelephone)
            return lookupPhoneName(pa);
        else
            return null;
    }

    public static TextMessageContactType classifyContact(String pa) {
        if (!Strings.isNullOrEmpty(pa))
        {
            if (pa.contains("@"))
                return TextMessageContactType.TextMessageContactTypeEmail;
            else
                return TextMessageContactType.TextMessageContactTypeTelephone;
        }
        else
            return TextMessageContactType.TextMessageContactTypeUnknown;
    }
}
