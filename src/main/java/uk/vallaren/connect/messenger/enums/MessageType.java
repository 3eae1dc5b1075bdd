/*
 * Classifies a message as unknown, text, race update request or race update response; copyValues
 * copies the constants.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageType {
    MessageTypeUnknown,
    MessageTypeText,
    MessageTypeRaceUpdateResponse,
    MessageTypeRaceUpdateRequest;

    public static MessageType[] copyValues() {
        return MessageType.values().clone();
    };
}
