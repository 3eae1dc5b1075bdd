package uk.vallaren.connect.messenger.model;

import android.net.Uri;

import com.google.common.base.Strings;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

import uk.vallaren.connect.messenger.ContactResolver;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;

/**
 * Address with an optional looked-up name. The type drives the display label and segment counting.
 */
public class MessageContact {
    private long id = 0;
    private String name;
    private String address;
    private Uri uri;
    private TextMessageContactType type;
    private TextMessageContactLookup lookupStatus;

    /**
     * Empty name and address, email type, lookup pending.
     */
    public MessageContact() {
        this.name = "";
        this.address = "";
        this.type = TextMessageContactType.TextMessageContactTypeEmail;
        this.lookupStatus = TextMessageContactLookup.TextMessageContactLookupPending;
    }

    /**
     * Lookup status is success unless the name is null or empty, in which case it is failure.
     */
    public MessageContact(String name, String address, TextMessageContactType type) {
        this.name = name;
        this.address = address;
        this.type = type;
        if (!Strings.isNullOrEmpty(name)) {
            lookupStatus = TextMessageContactLookup.TextMessageContactLookupSuccess;
        } else {
            lookupStatus = TextMessageContactLookup.TextMessageContactLookupFailure;
        }
    }

    /**
     * Facebook, MyGroup, Twitter and YBlog get a fixed one-letter address. Other types keep an
     * empty address. Lookup starts pending.
     */
    public MessageContact(TextMessageContactType type) {
        this.name = "";
        this.address = "";
        this.type = type;
        this.lookupStatus = TextMessageContactLookup.TextMessageContactLookupPending;

        if (type == TextMessageContactType.TextMessageContactTypeFacebook) {
            this.address = "f";
        } else if (type == TextMessageContactType.TextMessageContactTypeMyGroup) {
            this.address = "g";
        } else if (type == TextMessageContactType.TextMessageContactTypeTwitter) {
            this.address = "t";
        } else if (type == TextMessageContactType.TextMessageContactTypeYblog) {
            this.address ="b";
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLookupStatus(TextMessageContactLookup lookupStatus) {
        this.lookupStatus = lookupStatus;
    }

    public void setType(TextMessageContactType type) {
        this.type = type;
    }

    /**
     * Acts only when ContactResolver is enabled and the address is not null or empty. A hit sets
     * the name, marks success and returns true. Every other path returns false.
     */
    public boolean resolveName() {

        if (ContactResolver.isEnabled()) {

            if (!Strings.isNullOrEmpty(address)) {
                // Look up a name for the address
                String cachedContactName = ContactResolver.resolveContactName(address);
                if (cachedContactName != null) {
                    name = cachedContactName;
                    lookupStatus = TextMessageContactLookup.TextMessageContactLookupSuccess;
                    return true;
                } else {
                    // After a miss, getName returns null.
                    name = null;
                    lookupStatus = TextMessageContactLookup.TextMessageContactLookupFailure;
                    // On a miss, the type is reclassified from the address.
                    type = ContactResolver.classifyContact(address);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Anything containing '@' becomes an email type with no further checks. Otherwise the address
     * is parsed with a '+' prepended. Type and address change only when phoneUtil.isValidNumber(nbr) returns
     * true; the address is then stored in E.164 form without the '+'.
     */
    public boolean parseNumber(Locale locale) {

        if (!Strings.isNullOrEmpty(address)) {

            if (address.contains("@")) {
                type = TextMessageContactType.TextMessageContactTypeEmail;
                return true;
            } else {
                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    Phonenumber.PhoneNumber nbr = phoneUtil.parse("+" + address, "");
                    if (phoneUtil.isValidNumber(nbr)) {
                        type = TextMessageContactType.TextMessageContactTypeTelephone;
                        address = phoneUtil.format(nbr, PhoneNumberUtil.PhoneNumberFormat.E164).replace("+", "");
                        return true;
                    }
                } catch (Exception e) {
                    // On a parse exception, type and address are left unchanged.
                    return false;
                }
            }
        }

        return false;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Only Facebook and Twitter count as social. Any other contact stops TextMessage from
     * reporting zero segments.
     */
    public boolean isSocial() {
        return (type == TextMessageContactType.TextMessageContactTypeFacebook
                || type == TextMessageContactType.TextMessageContactTypeTwitter);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public TextMessageContactType getType() {
        return type;
    }

    public TextMessageContactLookup getLookupStatus() {
        return lookupStatus;
    }

    public Uri getUri() { return uri; }

    /**
     * The address, or the name when the address is null or empty.
     */
    @Override
    public String toString() {
        if (Strings.isNullOrEmpty(address)) {
            return name;
        }
        return address;
    }
}
