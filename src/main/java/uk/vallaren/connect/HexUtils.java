package uk.vallaren.connect;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;

import java.util.Locale;

/**
 * Hex formatting helpers which put a space between
 * "hex" words.
 */
public class HexUtils {

    /**
     * Used to build output as Hex
     */
    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] block) {
        String hr;

        if (null != block) {
            final char[] buf = new char[block.length * 2];

            for (int i = 0; i < block.length; ++i) {
                int b = block[i];
                // Masking drops the sign extension, so byte -1 becomes 255 and maps to the digits
                // F and F.
                b &= 0xff;
                buf[i * 2 + 0] = HEX_DIGITS[b >>> 4];
                buf[i * 2 + 1] = HEX_DIGITS[b & 0x0f];
            }
            // Digits are built in uppercase, cut into two-character pairs, joined with spaces and
            // then lowercased: bytes 0x0A and 0xFF give "0a ff".
            hr = Joiner.on(" ").join(Splitter.fixedLength(2).split(new String(buf))).toLowerCase(Locale.UK);
        } else {
            // A null array yields this marker rather than throwing; an empty array gives an empty
            // string.
            hr = "NO BYTES";
        }
        return hr;
    }

    public static short toUnsignedShort(short unsignedByte) {
        return (short) (unsignedByte & 0xFFFF);
    }

}
