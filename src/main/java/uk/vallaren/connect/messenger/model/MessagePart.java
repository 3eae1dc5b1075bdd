/*
 * Represents one piece of a message: its raw bytes, slot index, message reference, send status,
 * acknowledgement and timing, plus a back-reference to the owning BaseMessage. BaseMessage.putPart
 * and TextMessage.addPart set that back-reference and fill gaps with placeholder parts.
 * BaseMessage.getPart finds parts by messageRef.
 */
package uk.vallaren.connect.messenger.model;

import java.util.Date;

import uk.vallaren.connect.types.MessageStatus;

public class MessagePart {

    protected long id = 0;
    /**
     * BaseMessage.getPart compares against this to locate a part. It is 0 until setMessageRef is
     * called.
     */
    protected short messageRef;
    protected MessageStatus status;
    /**
     * Slot of this part within its message. MessagePacket overwrites it from the header's
     * part-index byte.
     */
    protected short index;
    /**
     * Kept by reference as passed in. getData returns that same array, so changes to it show
     * through.
     */
    protected byte[] data;
    protected BaseMessage message = null;
    protected Date timestamp = new Date();
    protected Date deliveredDate;

    protected boolean acknowledged;

    /**
     * Leaves data null. putPart uses this form for its padding placeholders.
     */
    public MessagePart() {
        this.index = 0;
        this.acknowledged = false;
        this.deliveredDate = null;
        this.status = MessageStatus.R7MessageStatusPending;
    }

    public MessagePart(byte[] data) {
        this.data = data;
        this.index = 0;
        this.acknowledged = false;
        this.deliveredDate = null;
        this.status = MessageStatus.R7MessageStatusPending;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setMessage(BaseMessage message) {
        this.message = message;
    }

    public void setMessageRef(short messageRef) {
        this.messageRef = messageRef;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setDeliveredDate(Date date) {
        this.deliveredDate = date;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public short getMessageRef() {
        return messageRef;
    }

    public byte[] getData() {
        return data;
    }

    public short getIndex() {
        return index;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public Date getDeliveredDate() {
        return deliveredDate;
    }
}
