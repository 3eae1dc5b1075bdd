/*
 * Computes a 16-bit CRC over the first size bytes of data, starting from zero; size must not
 * exceed data.length.
 */
package uk.vallaren.connect;

public class Crc16 {
    public static short computeCrc16(byte[] data, int size) {
        int i = 0;
        short crc16 = 0;
        int rem = size;
        while (rem > 0) {
            // Example: a single byte 0x01 gives x = 1 and h = 1, so crc16 = 0x1000 ^ 0x20 ^ 0x1 =
            // 0x1021.
            int x = ((crc16 >> 8) ^ data[i]) & 0xff;
            int h = (x ^ (x >> 4));
            crc16 = (short) ((crc16 << 8) ^ (h << 12) ^ (h << 5) ^ h);
            crc16 &= 0xFFFF;
            rem--;
            i++;
        }
        return crc16;
    }
}
