package uk.vallaren.connect.messenger.model;

import java.nio.ByteBuffer;

import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.MessageTeamViewMode;

/**
 * Control message carried in a single part.
 */
public class ControlMessage extends BaseMessage {

    public static byte MARKER_LEAD = 0x02;
    public static byte MARKER_ZERO = 0x00;
    public static byte MARKER_ONE = 0x01;

    public int value = 0;

    public ControlMessage(MessageEncoding channel) {
        super(channel);
        // Counted as one segment.
        this.partCount = 1;
    }

    /**
     * Builds one 5-byte part: 0x02, 0x00, then the low 24 bits of value, big-endian. Example:
     * 70000 (0x011170) gives 02 00 01 11 70. Higher bits are dropped; mode does not affect the
     * bytes.
     */
    public ControlMessage(MessageTeamViewMode mode, int value, MessageEncoding channel) {
        super(channel);
        // Counted as one segment, like the message built from an incoming request.
        this.partCount = 1;

        this.value = value;

        // Construct byte array: two markers followed by the value as three big-endian bytes
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put(MARKER_LEAD);
        buffer.put(MARKER_ZERO);
        buffer.put((byte) (value >> 16 & 0xFF));
        buffer.put((byte) (value >> 8 & 0xFF));
        buffer.put((byte) (value & 0xFF));

        MessagePart part = new MessagePart(buffer.array());
        this.parts.add(part);
    }
}
