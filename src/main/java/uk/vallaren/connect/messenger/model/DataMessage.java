package uk.vallaren.connect.messenger.model;

import uk.vallaren.connect.messenger.enums.MessageEncoding;

/**
 * Message whose tag and start time are set by callers. No parts are built here.
 */
public class DataMessage extends BaseMessage {

    public int tag;
    public long startTime;

    public DataMessage(MessageEncoding channel) {
        super(channel);
    }
}
