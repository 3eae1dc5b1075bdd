/*
 * Builds a send-message record that carries the imei string, the message text and two device
 * strings, each separated by a 255 byte, and splits it into 20-byte packets. The caller's counter
 * goes into the two-byte field after the zero byte.
 */
package uk.vallaren.connect;

import android.os.Build;

import java.nio.ByteBuffer;

import uk.vallaren.connect.types.CommandType;

public class SendMessageCommand extends BaseCommand {

    private String imei;
    private String text;

    public SendMessageCommand(long messageNumber, short sequence, String imei, String text, short counter) {
        super(CommandType.R7CommandTypeSendMessage, messageNumber, sequence);
        this.imei = imei;
        this.text = text;
        this.counter = counter;
        this.header = this.buildSend();
        this.packets = this.splitPayload();
    }

    private byte[] buildSend() {
        // brand holds Build.MODEL and is written last. model holds the fixed text, which is
        // written just before it.
        String brand = Build.MODEL;
        brand.trim();
        String model = "Android Device";
        model.trim();

        // The fixed 11 bytes are type 1, number 5, zero 1, counter 2, sequence 1 and flag 1. Sizes
        // are counted in encoded bytes, as the strings are put below.
        int length = 2 + 11 + this.imei.getBytes().length + 1 + this.text.getBytes().length + 1 + model.getBytes().length + 1 + brand.getBytes().length + 2;
        // Example: a 15-byte imei, the text "Hi", the 14-byte fixed text and a 7-byte Build.MODEL
        // give 56 bytes in all. That is a record length of 54 and three packets.
        short recordLength = (short) (length - 2);
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.putShort(recordLength);
        buffer.put(this.commandTypeByte());
        buffer.put(this.messageNumberBytes());

        buffer.put((byte)0);
        buffer.putShort(this.counter);

        buffer.put(this.sequenceByte());
        buffer.put((byte) 3);
        buffer.put(this.imei.getBytes());
        buffer.put((byte) 255);
        buffer.put(this.text.getBytes());
        buffer.put((byte) 255);
        buffer.put(model.getBytes());
        buffer.put((byte) 255);
        buffer.put(brand.getBytes());
        buffer.putShort(Crc16.computeCrc16(buffer.array(), recordLength));

        return buffer.array();
    }
}
