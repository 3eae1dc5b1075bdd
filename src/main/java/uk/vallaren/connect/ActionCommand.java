/*
 * Builds a one-packet record that asks for an action, sent as a single byte after the sequence
 * byte.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandActionRequestType;
import uk.vallaren.connect.types.CommandType;

public class ActionCommand extends BaseCommand {

    public ActionCommand(long messageNumber, short sequence, CommandActionRequestType action) {
        super(CommandType.R7CommandTypeActionRequest, messageNumber, sequence);
        ArrayList items = new ArrayList();
        items.add(this.buildAction(action));

        this.packets = items;
    }

    private byte[] buildAction(CommandActionRequestType action) {
        // Ten bytes come before the checksum: 2 length, 1 type, 5 number, 1 sequence and 1 action.
        // The checksum fills bytes 10-11 and the rest of the 20 stay zero.
        short length = 10;
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(length);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        // The byte is the enum ordinal, so reordering CommandActionRequestType changes what is
        // sent.
        buffer.put((byte) action.ordinal());
        buffer.putShort(Crc16.computeCrc16(buffer.array(), length));

        return buffer.array();
    }
}
