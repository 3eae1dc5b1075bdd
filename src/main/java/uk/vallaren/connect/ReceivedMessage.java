/*
 * Holds one message: its payload, id, sequence number, attempt count and transport type are fixed
 * at construction. It also has a sent flag, which starts false and is the only field that can
 * change.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.CommandType;

public class ReceivedMessage {
    private byte[] payload;
    private short messageId;
    private int sequence;
    private int attempts;
    private CommandType transport;
    private Boolean sent;

    public ReceivedMessage(byte[] payload, short messageId, int sequence, int attempts, CommandType transport) {
        this.payload = payload;
        this.messageId = messageId;
        this.sequence = sequence;
        this.attempts = attempts;
        this.transport = transport;
        this.sent = false;
    }

    /**
     * A null argument is stored as is, and getSent then returns null.
     */
    public void setSent(Boolean sent) {
        this.sent = sent;
    }

    /**
     * Returns the stored array itself, so any change the caller makes is visible here too.
     */
    public byte[] getPayload() {
        return payload;
    }

    public short getMessageId() {
        return messageId;
    }

    public int getSequence() {
        return sequence;
    }

    public int getAttempts() {
        return attempts;
    }

    public Boolean getSent() {
        return sent;
    }

    public CommandType getTransport() {
        return transport;
    }
}
