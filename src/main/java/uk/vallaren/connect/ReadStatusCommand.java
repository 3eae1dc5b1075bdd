/*
 * Builds a one-packet status request for a message id. It uses the send-message command type and
 * the field order of SendMessageCommand, but writes flag byte 2 where that class writes 3.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;

public class ReadStatusCommand extends BaseCommand {

    public ReadStatusCommand(long messageNumber, short sequence, short messageId) {
        super(CommandType.R7CommandTypeSendMessage, messageNumber, sequence);
        this.counter = messageId;
        ArrayList items = new ArrayList();
        items.add(this.buildStatusRequest());

        this.packets = items;
    }

    private byte[] buildStatusRequest() {
        // 13 = 2 length + 1 type + 5 number + 1 zero + 2 counter + 1 sequence + 1 flag.
        short length = 13;
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(length);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());

        buffer.put((byte)0);
        buffer.putShort(this.counter);

        buffer.put(this.sequenceByte());
        buffer.put((byte) 2);
        buffer.putShort(Crc16.computeCrc16(buffer.array(), length));

        return buffer.array();
    }
}
