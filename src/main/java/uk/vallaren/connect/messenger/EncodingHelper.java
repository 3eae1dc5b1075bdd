/*
 * Maps a message encoding to a numeric code and a Java charset. Windows-1251 gives code 17 and
 * that charset; every other value, null included, gives code 1 and ISO-8859-1.
 */
package uk.vallaren.connect.messenger;

import com.google.common.base.Charsets;

import java.nio.charset.Charset;

import uk.vallaren.connect.messenger.enums.MessageEncoding;

public class EncodingHelper {
    public static short getEncodingCode(MessageEncoding encoding) {
        if (encoding == MessageEncoding.MessageEncodingWindows1251)
            return 17;
        else
            return 1;
    }

    public static Charset getCharset(MessageEncoding encoding) {
        if (encoding == MessageEncoding.MessageEncodingWindows1251)
            return Charset.forName("Windows-1251");
        else
            return Charsets.ISO_8859_1;
    }
}
