/*
 * Marks a message as read or unread; copyValues returns both constants as a new array.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageReadStatus {
    MessageReadStatusRead,
    MessageReadStatusUnRead;

    public static MessageReadStatus[] copyValues() {
        return MessageReadStatus.values().clone();
    };
}
