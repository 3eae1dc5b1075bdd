/*
 * Holds the fields every command record shares and encodes them as bytes. A subclass either fills
 * packets with a single 20-byte buffer or builds a longer record into header and calls
 * splitPayload. CommandPacketTask then reads getPackets, getCounter and getCommandType to queue
 * the packets.
 */
package uk.vallaren.connect;

import java.util.ArrayList;
import java.util.Arrays;

import uk.vallaren.connect.types.CommandType;

public class BaseCommand {

    protected CommandType commandType;
    protected long messageNumber;
    protected short sequence;

    /**
     * Two-byte value that some subclasses write into their record. It defaults to 0 and is copied
     * into every queued entry.
     */
    protected short counter;
    protected byte[] header;
    protected ArrayList packets;
    protected byte[] payload;

    public BaseCommand(CommandType commandType, long messageNumber, short sequence) {
        this.commandType = commandType;
        this.messageNumber = messageNumber;
        this.sequence = sequence;
        this.counter = 0;
        this.packets = new ArrayList<byte[]>();
        this.header = new byte[1];
    }

    /**
     * Writes the low 40 bits big-endian and drops any higher bits, so 258 gives 00 00 00 01 02.
     */
    protected byte[] messageNumberBytes() {
        byte[] bytes = new byte[]{
                (byte) (this.messageNumber >> 32 & 0xFF),
                (byte) (this.messageNumber >> 24 & 0xFF),
                (byte) (this.messageNumber >> 16 & 0xFF),
                (byte) (this.messageNumber >> 8 & 0xFF),
                (byte) (this.messageNumber >> 0 & 0xFF)
        };

        return bytes;
    }

    /**
     * The wire value is the enum position, so reordering CommandType changes every record.
     */
    protected byte commandTypeByte() {
        return (byte) this.commandType.ordinal();
    }

    /**
     * Only the low byte is kept, so sequence 300 is sent as 44.
     */
    protected byte sequenceByte() {
        return (byte) this.sequence;
    }

    // splits the record into 20 byte packets, the last one padded to 20 bytes
    protected ArrayList splitPayload() {
        ArrayList payloads = new ArrayList();
        // Works on header, which must already hold the full record. A 33-byte header gives two
        // packets, the second holding 13 bytes followed by 7 zeros.
        int splits = (int) Math.ceil(header.length / 20.0f);

        for (int split = 0; split < splits; split++) {
            int start = (int) (split * 20.0f);
            int length = (int) Math.min(20.0f, header.length - (split * 20.0f));

            payloads.add(com.google.common.primitives.Bytes.ensureCapacity(Arrays.copyOfRange(this.header, start, start + length), 20, 0));
        }

        return payloads;
    }

    public ArrayList getPackets() {
        return this.packets;
    }

    public CommandType getCommandType() {
        return this.commandType;
    }

    public short getCounter() {
        return this.counter;
    }
}
