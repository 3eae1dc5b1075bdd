/*
 * Tracks a contact lookup for a text message as pending, succeeded or failed; copyValues returns
 * the three constants.
 */
package uk.vallaren.connect.messenger.enums;

public enum TextMessageContactLookup {
    TextMessageContactLookupPending,
    TextMessageContactLookupSuccess,
    TextMessageContactLookupFailure;

    public static TextMessageContactLookup[] copyValues() {
        return TextMessageContactLookup.values().clone();
    };
}
