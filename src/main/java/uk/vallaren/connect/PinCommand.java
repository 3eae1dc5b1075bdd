/*
 * Builds the one-packet record that carries a two-byte key and a two-byte verifier, written
 * big-endian after the sequence byte.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;

public class PinCommand extends BaseCommand {

    public PinCommand(long messageNumber, short sequence, short key, short verifier) {
        super(CommandType.R7CommandTypePin, messageNumber, sequence);
        ArrayList items = new ArrayList();
        items.add(this.buildPin(key, verifier));

        this.packets = items;
    }

    private byte[] buildPin(short key, short verifier) {
        // Thirteen bytes come before the checksum: 2 length, 1 type, 5 number, 1 sequence, 2 key
        // and 2 verifier.
        short length = 13;
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(length);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        buffer.putShort(key);
        buffer.putShort(verifier);
        buffer.putShort(Crc16.computeCrc16(buffer.array(), length));

        return buffer.array();
    }
}
