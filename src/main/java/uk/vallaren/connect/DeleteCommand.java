/*
 * Builds the one-packet record that deletes a message by id.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;

public class DeleteCommand extends BaseCommand {

    public DeleteCommand(long messageNumber, short sequence, short messageId) {
        super(CommandType.R7CommandTypeDeleteMessage, messageNumber, sequence);
        // The id is kept in counter, so queued entries carry it, unlike AcknowledgeCommand.
        this.counter = messageId;
        ArrayList items = new ArrayList();
        items.add(this.buildDelete());

        this.packets = items;
    }

    private byte[] buildDelete() {
        // Eleven bytes come before the checksum: 2 length, 1 type, 5 number, 1 sequence and 2 id.
        short length = 11;
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(length);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        buffer.putShort(this.counter);
        buffer.putShort(Crc16.computeCrc16(buffer.array(), length));

        return buffer.array();
    }
}
