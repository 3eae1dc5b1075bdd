/*
 * Builds a send-message record around a raw payload and splits it into 20-byte packets. The
 * constructor stores the id in counter, optionally pads the payload, builds the record into header
 * and only then splits it, because splitPayload reads header.
 */
package uk.vallaren.connect;

import android.util.Log;

import java.nio.ByteBuffer;

import uk.vallaren.connect.types.CommandType;

public class AntivenomMessageCommand extends BaseCommand {

    /**
     * Set when padIfAligned added a byte, so callers can tell that the payload grew by one.
     */
    public boolean antivenomed = false;

    public AntivenomMessageCommand(long messageNumber, short sequence, short messageId, byte[] payload, boolean pad) {
        super(CommandType.R7CommandTypeSendMessage, messageNumber, sequence);
        this.counter = messageId;
        if (pad) {
            this.payload = this.padIfAligned(payload);
        }
        else {
            this.payload = payload;
        }
        this.header = this.buildMessage();
        this.packets = this.splitPayload();
    }

    public byte[] padIfAligned(byte[] text) {
        // The whole record size is the 11 field bytes plus the payload plus 2 checksum bytes.
        // Example: a 27-byte payload gives 40, a multiple of 20, so the payload becomes 28 bytes
        // and the record 41 bytes, which is three packets.
        int length = text.length + 11 + 2;

        if (length % 20L == 0) {
            Log.w("SendMessage", "ANTIVENOMED");
            antivenomed = true;
            // append a zero byte so the record does not end on a 20 byte packet boundary
            byte[] padded = new byte[text.length + 1];
            System.arraycopy(text, 0, padded, 0, text.length);
            text = padded;
        }

        return text;
    }

    public byte[] buildMessage() {
        int length = this.payload.length + 11 + 2;
        short recordLength = (short) (length - 2);
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.putShort(recordLength);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        buffer.putShort(this.counter);
        buffer.put(this.payload);

        buffer.putShort(Crc16.computeCrc16(buffer.array(), recordLength));

        return buffer.array();
    }
}
