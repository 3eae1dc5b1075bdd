/*
 * Names the two text encodings a message may use, Latin-1 or Windows-1251; copyValues returns both
 * in order.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageEncoding {
    MessageEncodingLatin1,
    MessageEncodingWindows1251;

    public static MessageEncoding[] copyValues() {
        return MessageEncoding.values().clone();
    };
}
