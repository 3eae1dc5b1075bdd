/*
 * Parses a raw packet into header fields and body, keeping the raw bytes as the part data. The
 * first five bytes hold the encoding, a two-byte message reference, the part count and the part
 * index. The first part also carries a text prefix ended by ':' before its payload.
 */
package uk.vallaren.connect.messenger.model;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.Arrays;

import uk.vallaren.connect.HexUtils;

public class MessagePacket extends MessagePart {

    private Short partCount = 0;
    private short headerRef;
    private String text;
    private byte[] payload;


    public MessagePacket(byte[] data) {
        super(data);

        // Very short payloads don't contain the headers:
        if (data != null && data.length > 5) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            byte encodingType = buffer.get();

            // Message reference field
            short messageReference = HexUtils.toUnsignedShort(buffer.getShort());

            // number of segments in the message
            short partCount = buffer.get();

            // part index in the message
            short partIndex = buffer.get();

            this.headerRef = messageReference;
            this.partCount = partCount;
            this.index = partIndex;

            // For part 0 the body is split at the first ':' from offset 5, so a body of a,b:hi
            // gives text a,b and payload hi. Without a ':' both stay null. Later parts take the
            // whole body as payload.
            if (partIndex == 0) {

                // Find the first metadata delimiter
                int index =indexOf(data,(byte) 0x3a,5,data.length);

                if (index > 0 ) {
                    this.text = new String(Arrays.copyOfRange(data, 5, index), Charsets.ISO_8859_1);
                    this.payload = Arrays.copyOfRange(data, index + 1, data.length);
                }
            } else {
                this.payload = Arrays.copyOfRange(data, 5, data.length);
            }

        }
       this.data = data;

    }

    /**
     * Returns the first position in [beginIndex, endIndex) holding find, or -1. The caller starts
     * at 5, so any match is at least 5.
     */
    private static int indexOf(byte[] array, byte find, int beginIndex, int endIndex) {
        for (int i = beginIndex; i < endIndex; i++) {
            if (array[i] == find) {
                return i;
            }
        }
        return -1;
    }

    public short getHeaderRef() {
        return headerRef;
    }

    public String getText() {
        return text;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Short getPartCount() {
        return partCount;
    }
}
