/*
 * Joins incoming byte chunks into one packet whose first two bytes give its length. append adds
 * each chunk to the end of the buffer, but first drops the buffer if more than ten seconds have
 * passed since the last activity. takePacket returns the whole buffer once it holds the stated
 * length plus the two header bytes, then empties it.
 */
package uk.vallaren.connect;

import java.util.Date;

public class ReassemblyBuffer {
    private Date expiry;
    private byte[] buffer;

    public ReassemblyBuffer() {
        reset(false);
    }

    public void refreshExpiry() {
        synchronized (this) {
            // 10000 ms, so the buffer expires ten seconds after the last append or reset.
            expiry = new Date((new Date()).getTime() + 10000);
        }
    }

    public void reset(boolean partial) {
        synchronized (this) {
            refreshExpiry();
            if (!partial && buffer != null && buffer.length > 0) {
            }
            buffer = null;
        }
    }

    public void append(byte[] payload) {
        synchronized (this) {
            if ((new Date()).after(expiry)) {
                reset(false);
            }

            refreshExpiry();

            if (buffer != null) {
                buffer = com.google.common.primitives.Bytes.concat(buffer, payload);
            } else {
                // The caller's array is kept as the buffer itself until the next chunk is
                // appended.
                buffer = payload;
            }
        }
    }

    public byte[] takePacket() {
        synchronized (this) {
            // Requires at least one append since the last reset, since a null buffer throws
            // NullPointerException here. A buffer of exactly two bytes, even with a stated length
            // of 0, is never returned.
            if (buffer.length > 2) {
                // the first two bytes hold the big-endian packet length
                int packetLength = ((buffer[0] & 0xFF) << 8) + ((buffer[1] & 0xFF) << 0);
                // For example, header bytes 0x00 0x05 give a length of 5, so the packet is
                // complete once the buffer holds 7 bytes.
                if (buffer.length >= packetLength + 2) {
                    // The copy includes the two header bytes and any bytes past the stated length;
                    // the reset leaves nothing over for a following packet.
                    byte[] result = buffer.clone();

                    reset(true);

                    return result;
                }
            }

            return null;
        }
    }
}
