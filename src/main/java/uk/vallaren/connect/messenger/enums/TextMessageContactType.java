/*
 * Classifies a text message contact as email, telephone, Facebook, Twitter, Yblog, MyGroup or
 * unknown; copyValues returns all seven constants in declaration order.
 */
package uk.vallaren.connect.messenger.enums;

public enum TextMessageContactType {
    TextMessageContactTypeUnknown,
    TextMessageContactTypeEmail,
    TextMessageContactTypeTelephone,
    TextMessageContactTypeFacebook,
    TextMessageContactTypeTwitter,
    TextMessageContactTypeYblog,
    TextMessageContactTypeMyGroup;

    public static TextMessageContactType[] copyValues() {
        return TextMessageContactType.values().clone();
    };
}
