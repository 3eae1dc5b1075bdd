/*
 * Builds the one-packet record that acknowledges a message's status, with the message id written
 * as two bytes after the sequence byte.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;

public class AcknowledgeCommand extends BaseCommand {

    public AcknowledgeCommand(long messageNumber, short sequence, short messageId) {
        super(CommandType.R7CommandTypeAcknowledgeMessageStatus, messageNumber, sequence);
        ArrayList items = new ArrayList();
        items.add(this.buildAck(messageId));

        this.packets = items;
    }

    private byte[] buildAck(short messageId) {
        // Eleven bytes come before the checksum: 2 length, 1 type, 5 number, 1 sequence and 2 id.
        // The id is written straight into the record, so counter stays 0 and queued entries for
        // this command carry 0.
        short length = 11;
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(length);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        buffer.putShort(messageId);
        buffer.putShort(Crc16.computeCrc16(buffer.array(), length));

        return buffer.array();
    }
}
