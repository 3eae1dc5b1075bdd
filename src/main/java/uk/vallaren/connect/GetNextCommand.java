/*
 * Builds the smallest one-packet record, which has no fields beyond length, type, message number
 * and sequence.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;

public class GetNextCommand extends BaseCommand {

    public GetNextCommand(long messageNumber, short sequence) {
        super(CommandType.R7CommandTypeGetNextMessage, messageNumber, sequence);
        ArrayList items = new ArrayList();
        items.add(this.buildGetNext());

        this.packets = items;
    }

    private byte[] buildGetNext() {
        // Those fields come to 9 bytes, so the checksum takes bytes 9-10 and the other nine of the
        // 20 stay zero.
        short length = 9;
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(length);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        buffer.putShort(Crc16.computeCrc16(buffer.array(), length));

        return buffer.array();
    }
}
