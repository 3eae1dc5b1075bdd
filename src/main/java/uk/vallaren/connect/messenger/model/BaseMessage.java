/*
 * Holds the state shared by every message kind: id, channel, counter index, direction, text, send
 * and read status, completeness, timestamp and an ordered list of parts. getPart finds a part by
 * its message reference. putPart places a part by list position and pads any gap with placeholder
 * parts, so each part's position matches its slot. partCount stays zero here and is only returned.
 */
package uk.vallaren.connect.messenger.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.types.MessageStatus;

public class BaseMessage {

    protected long id = 0;
    protected MessageEncoding channel;
    protected short index = 0;
    protected MessageDirection direction = MessageDirection.MessageDirectionInbound;
    protected String text;
    protected MessageStatus status = MessageStatus.R7MessageStatusPending;
    protected MessageReadStatus readStatus = MessageReadStatus.MessageReadStatusUnRead;
    protected MessageCompleteness completeness = MessageCompleteness.MessageCompletenessUnknown;
    /**
     * Raw list of MessagePart objects. getParts hands out this same list, so changes made by
     * callers alter the message.
     */
    protected ArrayList parts = new ArrayList();
    protected Date date = new Date();
    protected int partCount = 0;

    public BaseMessage(MessageEncoding channel) {
        this.channel = channel;
        this.text = null;
    }

    public long getId() {
        return id;
    }

    /**
     * Scans the parts in list order and returns the first whose message reference equals
     * messageRef. Returns null when none matches or the list is empty.
     */
    public MessagePart getPart(short messageRef) {

        MessagePart foundPart = null;
        Iterator iterator = parts.iterator();

        // search to find the given message reference within the array of parts
        while(iterator.hasNext()) {
            MessagePart part = (MessagePart) iterator.next();
            if (part.getMessageRef() == messageRef) {
                foundPart = part;
                break;
            }
        }

        return foundPart;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setCompleteness(MessageCompleteness completeness) {
        this.completeness = completeness;
    }

    public void setDirection(MessageDirection direction) {
        this.direction = direction;
    }

    public void setChannel(MessageEncoding channel) {
        this.channel = channel;
    }

    public void setReadStatus(MessageReadStatus readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Gives the part a back-reference to this message, then stores it at position. When position
     * is at or past the end, placeholders indexed by their slot fill the gap first. For example,
     * with two parts and position 4, placeholders go to slots 2, 3 and 4, and slot 4 is then
     * replaced. A negative position skips the padding, and set throws IndexOutOfBoundsException.
     */
    public void putPart(MessagePart part, int position) {

        part.setMessage(this);

        if (position >= parts.size()) {
            for (short i = (short) parts.size(); i <= position; i++) {
                MessagePart dummyPart = new MessagePart();
                dummyPart.setIndex(i);
                parts.add(i, dummyPart);
            }
        }

        parts.set(position, part);
    }

    public short getIndex() {
        return index;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public MessageDirection getDirection() {
        return direction;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public MessageReadStatus getReadStatus() { return readStatus; }

    public MessageCompleteness getCompleteness() {
        return completeness;
    }

    public ArrayList getParts() {
        return parts;
    }

    public Date getDate() {
        return date;
    }

    public int getPartCount() {
        return partCount;
    }

    public MessageEncoding getChannel() {
        return channel;
    }

    public String getText() { return text; }
}
