/*
 * Receives events keyed by a short message id; the status and data callbacks return a boolean to
 * the code that fires them.
 */
package uk.vallaren.connect.listener;

import uk.vallaren.connect.types.MessageStatus;

public interface MessageListener {
    void onMessageSegment(final short messageId, final int sequence, final int last);
    boolean onMessageStatus(final short messageId, final MessageStatus status);
    boolean onMessageData(final short messageId, final byte[] data);
    void onMessageWritten(final short messageId);
    void onMessageAcknowledged(final short messageId);
    void onMessagesCleared();
}
