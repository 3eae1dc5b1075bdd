/*
 * Frames a file's bytes as segment records, each naming the file, giving the offset of its data
 * and holding up to 256 bytes, and splits each record into 20-byte packets. The packet list puts a
 * null after each data record, which CommandPacketTask treats as the end of a group. It ends with
 * a record whose offset is the payload length and which has no data.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import uk.vallaren.connect.types.CommandType;

public class SendFileCommand extends BaseCommand {

    private String fileName;

    public SendFileCommand(long messageNumber, short sequence, byte[] payload, String fileName) {
        super(CommandType.R7CommandTypeSendFileSegment, messageNumber, sequence);
        this.payload = payload;
        this.fileName = fileName;
        this.packets = this.buildSegments();
    }

    private ArrayList splitSegments(byte[] payload) {
        ArrayList bytes = new ArrayList();
        int splits = (int) Math.ceil(payload.length / 20.0f);

        for (int split = 0; split < splits; split++) {
            int start = (int) (split * 20.0f);
            int length = (int) Math.min(20.0f, payload.length - (split * 20.0f));

            bytes.add(com.google.common.primitives.Bytes.ensureCapacity(Arrays.copyOfRange(payload, start, start + length), 20, 0));
        }

        return bytes;
    }

    private byte[] buildSegment(int offset, int length) {
        // The fixed part is 28 bytes: 2 length, 1 type, 5 number, 1 sequence, 12 name, 1 zero, 4
        // offset and 2 checksum. A full 256-byte block therefore makes 284 bytes, which is 15
        // packets.
        int total = 2 + 1 + 5 + 1 + 12 + 1 + 4 + length + 2;
        short packetLength = (short) (total - 2);
        // The name is encoded in the platform default charset and zero-padded to 12 bytes. A
        // longer encoding is returned unshortened and would not fit the space allocated for 12.
        byte[] fileNameBytes = com.google.common.primitives.Bytes.ensureCapacity(this.fileName.getBytes(), 12, 0);
        ByteBuffer buffer = ByteBuffer.allocate(total);
        buffer.putShort(packetLength);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        buffer.put(fileNameBytes);
        buffer.put((byte)0);
        buffer.putInt(offset);
        buffer.put(this.payload, offset, length);
        buffer.putShort(Crc16.computeCrc16(buffer.array(), packetLength));
        return buffer.array();
    }

    // 256 byte blocks, each followed by a null marker, then an empty closing segment
    private ArrayList buildSegments() {
        ArrayList segments = new ArrayList();
        // Example: 300 bytes give blocks of 256 and 44, so records of 284 and 72 bytes. That
        // yields 15 packets, null, 4 packets, null, then 2 for the closing 28-byte record. An
        // empty payload yields only the closing record.
        int splits = (int) Math.ceil(this.payload.length / 256.0f);

        for (int split = 0; split < splits; split++) {
            int offset = split * 256;
            int length = Math.min(this.payload.length - offset, 256);
            segments.addAll(this.splitSegments(this.buildSegment(offset, length)));
            segments.add(null);
        }

        segments.addAll(this.splitSegments(this.buildSegment(this.payload.length, 0)));

        return segments;
    }
}
