/*
 * Converts between message model classes and MessageType values. getMessageType tests for the
 * text, control and data classes in that order and returns the first match, or unknown otherwise.
 * createMessage builds the model that matches the type, passing the given encoding through.
 */
package uk.vallaren.connect.messenger;

import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.MessageType;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.ControlMessage;
import uk.vallaren.connect.messenger.model.DataMessage;
import uk.vallaren.connect.messenger.model.TextMessage;

public class MessageTypes {
    public static MessageType getMessageType(BaseMessage message) {
        if (message instanceof TextMessage) return MessageType.MessageTypeText;
        if (message instanceof ControlMessage) return MessageType.MessageTypeRaceUpdateRequest;
        if (message instanceof DataMessage) return MessageType.MessageTypeRaceUpdateResponse;
        return MessageType.MessageTypeUnknown;
    }

    public static BaseMessage createMessage(MessageType messageType, MessageEncoding encoding) {
        if (messageType == MessageType.MessageTypeText) return new TextMessage(encoding);
        if (messageType == MessageType.MessageTypeRaceUpdateRequest) return new ControlMessage(encoding);
        if (messageType == MessageType.MessageTypeRaceUpdateResponse) return new DataMessage(encoding);
        // MessageTypeUnknown, or any type without a case above, gives null, so callers must check
        // the result.
        return null;
    }
}
