/*
 * Builds the one-packet GPRS configuration request: header fields, a CRC over them, and zero
 * padding up to 20 bytes.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;

/**
 * Command that requests the device's GPRS configuration.
 */
public class GetGprsConfigCommand extends BaseCommand {


    /**
     * Always sent as a single packet, because this command carries no payload to split.
     */
    public GetGprsConfigCommand(long messageNumber, short sequence) {
        // buildPacket encodes the type, message number and sequence passed to super here, through
        // the inherited byte helpers.
        super(CommandType.R7CommandTypeGetGprsConfig, messageNumber, sequence);
        ArrayList<byte[]> packetList = new ArrayList<>();
        packetList.add(buildPacket());
        packets = packetList;
    }

    private byte[] buildPacket() {
        // Length of the bytes covered by the CRC
        short size = 9;
        // The buffer is zero-filled to 20 bytes but the CRC covers only the first 9, so any bytes
        // after the CRC stay zero.
        ByteBuffer buffer = ByteBuffer.allocate(20);
        // The same 9 serves as the length prefix and as the count of leading bytes the CRC covers,
        // the prefix included.
        buffer.putShort(size);
        buffer.put(commandTypeByte());
        buffer.put(messageNumberBytes());
        // sequence
        buffer.put(sequenceByte());
        // The CRC is written at the buffer's current position, straight after the sequence byte.
        buffer.putShort(Crc16.computeCrc16(buffer.array(), size));
        return buffer.array();
    }
}
