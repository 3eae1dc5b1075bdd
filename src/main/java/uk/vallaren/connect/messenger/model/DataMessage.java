package uk.vallaren.connect.messenger.model;

import uk.vallaren.connect.messenger.enums.MessageEncoding;

/**
 * Message whose count and start time are set by callers. No parts are built here.
 */
public class DataMessage extends BaseMessage {

    public int count;
    public long startTime;

    public DataMessage(MessageEncoding channel) {
        super(channel);
    }
}
