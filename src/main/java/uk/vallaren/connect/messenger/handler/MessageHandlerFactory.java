/*
 * Chooses a payload handler by message type. It returns the text handler when the low 4 bits match
 * the text type, the location handler when the value exactly matches the race update response
 * type, and null otherwise.
 */
package uk.vallaren.connect.messenger.handler;

import uk.vallaren.connect.messenger.enums.MessageType;

public class MessageHandlerFactory {
    private static boolean isTextType(int messageType) {
        int type = messageType & 0xF;
        return type == MessageType.MessageTypeText.ordinal();
    }

    public static MessageHandler create(int messageType) {
        if (isTextType(messageType)) {
            return new TextMessageHandler();
        }

        else if (messageType == MessageType.MessageTypeRaceUpdateResponse.ordinal()) {
            return new LocationReferenceHandler();
        }

        return null;
    }
}
