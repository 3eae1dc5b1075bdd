/*
 * Marks a message as inbound or outbound; copyValues returns both constants as a new array.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageDirection {
    MessageDirectionInbound,
    MessageDirectionOutbound;

    public static MessageDirection[] copyValues() {
        return MessageDirection.values().clone();
    };
}
