/*
 * Builds a one-packet record that turns one alert type on or off, as a type byte followed by a
 * state byte of 1 or 0.
 */
package uk.vallaren.connect;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;
import uk.vallaren.connect.types.GenericAlertType;

public class GenericAlertCommand extends BaseCommand {

    public GenericAlertCommand(long messageNumber, short sequence, GenericAlertType genericAlertType, boolean genericAlertTypeState) {
        super(CommandType.R7CommandTypeGenericAlert, messageNumber, sequence);
        ArrayList items = new ArrayList();
        items.add(this.buildAlert(genericAlertType, genericAlertTypeState));

        this.packets = items;
    }

    private byte[] buildAlert(GenericAlertType genericAlertType, boolean genericAlertState) {
        // Eleven bytes come before the checksum: 2 length, 1 type, 5 number, 1 sequence, 1 alert
        // type and 1 state.
        short length = 11;
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(length);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());
        buffer.put(this.sequenceByte());
        // The byte is the ordinal plus 100, so ordinal 2 sends 102. Ordinals from 156 up wrap past
        // 255 in the byte cast.
        buffer.put((byte) (genericAlertType.ordinal() + 100));

        if (genericAlertState) {
            buffer.put((byte) 1);
        }
        else {
            buffer.put((byte) 0);
        }

        buffer.putShort(Crc16.computeCrc16(buffer.array(), length));

        return buffer.array();
    }
}
