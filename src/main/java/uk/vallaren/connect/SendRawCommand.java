/*
 * Builds a send-message command whose header holds the length, the command fields, the caller's
 * counter, the payload and a CRC, then has splitPayload produce the packet list.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;

import uk.vallaren.connect.types.CommandType;

/**
 * Command that sends a message payload to the device.
 */
public class SendRawCommand extends BaseCommand {

    /**
     * Uses a fixed message number with all 40 low bits set and sequence 255 rather than values
     * from the caller.
     */
    public SendRawCommand(short counter, byte[] payload) {
        super(CommandType.R7CommandTypeSendMessage, 0xFFFFFFFFFFl, (short) 255);
        // counter and payload must be assigned before buildPacket, which reads both; splitPayload
        // then runs with header already set.
        this.counter = counter;
        this.payload = payload;

        header = buildPacket();

        packets = splitPayload();
    }

    /**
     * The payload must be at most 32756 bytes so that size fits in a signed short.
     */
    public byte[] buildPacket() {
        // Length prefix, header fields, counter and CRC add 13 bytes to the payload
        int packetSize = payload.length + 11 + 2;
        // Length excludes the two-byte length prefix itself
        short size = (short) (packetSize-2);

        // For a 100-byte payload, packetSize is 113 and size is 111, so the CRC covers bytes 0 to
        // 110 and fills bytes 111 and 112. At the 32756 limit, 32769 minus 2 gives 32767, the
        // largest short.
        ByteBuffer buffer = ByteBuffer.allocate(packetSize);
        buffer.putShort(size);
        buffer.put(commandTypeByte());
        buffer.put(messageNumberBytes());
        // sequence
        buffer.put(sequenceByte());
        buffer.putShort(counter);
        buffer.put(this.payload);
        // size is packetSize minus 2, so the CRC covers all but the last two bytes of the buffer,
        // including the length prefix.
        buffer.putShort(Crc16.computeCrc16(buffer.array(), size));
        return buffer.array();
    }
}
