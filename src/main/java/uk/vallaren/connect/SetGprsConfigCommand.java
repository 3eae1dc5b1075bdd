package uk.vallaren.connect;

import java.nio.ByteBuffer;

import uk.vallaren.connect.types.CommandType;

/**
 * "Set GPRS Configuration" sets the GPRS network settings.
 */
public class SetGprsConfigCommand extends BaseCommand {

    public SetGprsConfigCommand(long messageId, short sequence, int offset, byte[] bytes) {
        super(CommandType.R7CommandTypeSetGprsConfig, messageId, sequence);

        header = buildPacket((byte)offset, bytes);
        packets = splitPayload();
    }

    private byte[] buildPacket(byte offset, byte[] bytes) {
        // Packets are at least 20 bytes long
        int packetSize = Math.max(20, bytes.length + 13);
        // Length excludes the two-byte length prefix itself
        short size = (short) (bytes.length + 13 - 2);

        ByteBuffer buffer = ByteBuffer.allocate(packetSize);
        buffer.putShort(size);
        buffer.put(commandTypeByte());
        buffer.put(messageNumberBytes());
        // sequence
        buffer.put(sequenceByte());
        // Only the low 8 bits of offset and of bytes.length are written, so a 256-byte block
        // records a length of 0.
        buffer.put(offset);
        buffer.put((byte)bytes.length);
        buffer.put(bytes);
        buffer.putShort(Crc16.computeCrc16(buffer.array(), size));
        return buffer.array();
    }
}
