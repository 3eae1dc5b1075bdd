package uk.vallaren.connect.messenger.model;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.primitives.Bytes;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.EncodingHelper;
import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;

/**
 * Text message to a contact list. Outgoing bytes are the comma-joined addresses, a ':' and the
 * text, split into headed packets.
 */
public class TextMessage extends BaseMessage {

    private ArrayList contacts;


    /**
     * counter becomes the message index and the reference in every packet header. contacts must
     * hold MessageContact items, because countSegments casts them.
     */
    public TextMessage(String text, ArrayList contacts, short counter, MessageEncoding channel) {
        super(channel);

        this.index = counter;
        this.contacts = contacts;

        // Construct array of bytes describing the contact list
        byte[] addresses = Joiner.on(",").join(contacts).getBytes(Charsets.ISO_8859_1);

        // Text field data
        byte[] bytes = text.getBytes(EncodingHelper.getCharset(channel));

        // Join the contact addresses and the text with a ':' divider
        byte[] metadata = Bytes.concat(new byte[][]{addresses, {58}, bytes});

        // Split data into parts
        this.parts = splitIntoParts(metadata);

        // Determine the number of segments for this message
        this.partCount = countSegments(bytes);
    }

    public TextMessage(MessageEncoding channel) {
        super(channel);
        this.contacts = new ArrayList();
    }

    /**
     * Splits data into packets of at most 327 data bytes. Each packet has a 5-byte header:
     * encoding code, 2-byte message reference, part count, part index. Example: 700 bytes give 3
     * packets carrying 327, 327 and 46 bytes.
     */
    private ArrayList splitIntoParts(byte[] bytes) {
        ArrayList parts = new ArrayList();

        Double maxWidth =  327.0;
        // Calculate the number of parts based on the payload size
        short encoding = EncodingHelper.getEncodingCode(channel);
        short messageRef = this.index;
        // Empty input gives no packets. Part count and index each occupy a single byte.
        byte partCount = (byte) Math.ceil(bytes.length / maxWidth);

        for (int i = 0; i < partCount; i ++) {

            int partLength  = (int) Math.min(maxWidth, bytes.length - (i * maxWidth));
            // Construct payload
            ByteBuffer data = ByteBuffer.allocate(5 + partLength);

            // Encoding
            data.put((byte) encoding);

            // Message ID
            data.putShort(messageRef);

            // number of parts in the message
            data.put(partCount);

            // part index in the message
            data.put((byte) i);

            // payload data
            data.put(Arrays.copyOfRange(bytes, (int) (i * maxWidth), partLength + (int) (i * maxWidth)));

            parts.add(new MessagePacket(data.array()));
        }


        return parts;
    }

    /**
     * Segment estimate. Text bytes plus address lengths and the commas between them count one
     * segment per 50. Each telephone contact then adds one per 160 text bytes. Example: 100 text
     * bytes and two telephone contacts with 11-character addresses give 100+22+1=123, so 3
     * segments, plus 1 per phone, for 5 in total.
     */
    private int countSegments(byte[] bytes) {

        int segmentsTotal = 1;
        int messageLength = bytes.length;
        int totalLength = messageLength;

        // Add the lengths of the contact addresses to the message length
        int contactCount = 0;
        for (MessageContact contact : (ArrayList<MessageContact>) contacts) {
            totalLength += contact.getAddress().length();
            contactCount += 1;
        }

        if(contactCount > 0) {
            // n addresses are separated by n-1 commas.
            totalLength += contactCount - 1;
        }

        segmentsTotal = (int) Math.ceil(totalLength/50.0);
        // At least one segment, even for empty text with no addresses.
        if (segmentsTotal < 1) {
            segmentsTotal = 1;
        }

        // Calculate number of segments for payload
        int partCount = (int) Math.ceil(messageLength / 160.0);
        if (partCount < 1) {
            partCount = 1;
        }

        // Multiply payload count by number of telephone contacts to determine aggregated segment count
        for (MessageContact contact : (ArrayList<MessageContact>) contacts) {
            if(contact.getType() == TextMessageContactType.TextMessageContactTypeTelephone) {
                segmentsTotal = segmentsTotal + partCount;
            }
        }

        // If all contacts are social then no segments count
        Boolean isSocial = true;
        for (MessageContact contact : (ArrayList<MessageContact>) contacts) {
            if(!contact.isSocial()) {
                isSocial = false;
            }
        }
        // Also true with an empty contact list, so a message with no contacts counts zero.
        if (isSocial) {
            segmentsTotal = 0;
        }

        return segmentsTotal;
    }

    /**
     * Label for the primary contact. Facebook, Twitter, MyGroup and YBlog get fixed labels; a
     * successful lookup gives the name; otherwise the raw address is used. With no contacts the
     * label is "Unknown". Facebook and Twitter labels come from the BleDeviceManager context.
     */
    public String getDisplayName(boolean appendMsisdn) {

        Context c = BleDeviceManager.getInstance().getContext();

        String name = "Unknown";

        if (this.getPrimaryContact() != null) {
            if (this.getPrimaryContact().getType() == TextMessageContactType.TextMessageContactTypeFacebook) {
                name = c.getString(R.string.facebook);
            } else if (this.getPrimaryContact().getType() == TextMessageContactType.TextMessageContactTypeTwitter) {
                name = c.getString(R.string.twitter);
            } else if (this.getPrimaryContact().getType() == TextMessageContactType.TextMessageContactTypeMyGroup) {
                name = "MyGroup";
            } else if (this.getPrimaryContact().getType() == TextMessageContactType.TextMessageContactTypeYblog) {
                name = "YBlog";
            } else if (this.getPrimaryContact().getLookupStatus() == TextMessageContactLookup.TextMessageContactLookupSuccess) {
                name = this.getPrimaryContact().getName();
                // The address follows the name in parentheses, after two spaces.
                if (appendMsisdn) {
                    name = this.getPrimaryContact().getName() + "  (" + this.getPrimaryContact().getAddress() + ")";
                }
            } else {
                name = this.getPrimaryContact().getAddress();
            }
        }

        if (contacts.size() > 1) {
            // Example: three contacts append " (+2 )".
            name += " (+" + (contacts.size() - 1) + " )";
        }

        return name;
    }

    /**
     * Merges a part by its own index, not by the index argument. Any part with the same index is
     * replaced, and its id moves to the new part. Gaps up to the highest index are filled with
     * placeholders, so list position equals index. Example: parts 0 and 2 plus a new part 4 give
     * [0, placeholder, 2, placeholder, 4].
     */
    public void addPart(MessagePacket part, short index) {

        // Assign part to self reference for message
        part.message = this;

        // Take the part and inject it into the array of parts ensuring that the part index is preserved
        Short highestPartIndex = 0;
        HashMap<Integer,MessagePart> partSet = new HashMap();

        // put the parts into a hashmap using the index as a key
        // this will eliminate duplicated indexes passed to the function
        for (MessagePart messagePart : ((ArrayList<MessagePart>) parts)) {
            partSet.put((int) messagePart.getIndex(), messagePart);
            highestPartIndex = (short) Math.max(highestPartIndex, messagePart.getIndex());
        }
        MessagePart existingPart = partSet.put((int)part.getIndex(), part);

        if (existingPart != null) {
            // The replacement keeps the replaced part's id.
            part.id = existingPart.id;
        }
        highestPartIndex = (short) Math.max(highestPartIndex, part.getIndex());

        // put the parts back in a list
        ArrayList list = Lists.newArrayList();
        for (int i = 0; i <= highestPartIndex; i++) {
            MessagePart messagePart = partSet.get(i);
            if (messagePart == null) {
                // A one-byte placeholder is too short for a header, so it has no payload and adds
                // nothing to getFullText.
                messagePart = new MessagePacket(new byte[1]);
                messagePart.index = (short) i;
                messagePart.message = this;
            }
            list.add(messagePart);
        }

        this.parts = list;

    }

    /**
     * First contact, or null for an empty list.
     */
    public MessageContact getPrimaryContact() {
        if (contacts.size() > 0) {
            return (MessageContact) contacts.get(0);
        }
        return null;
    }

    /**
     * Concatenates the payloads of MessagePacket parts in list order, decoded with the channel
     * charset. Part 0's payload starts after its first ':', so the addresses are left out. Parts
     * without a payload are skipped.
     */
    public String getFullText() {

        Charset charSet = EncodingHelper.getCharset(this.channel);
        StringBuilder sb = new StringBuilder();

        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            MessagePart part = (MessagePart) iterator.next();
            // This is an exact class check, so plain MessagePart entries and any MessagePacket
            // subclass are skipped.
            if (part.getClass().equals(MessagePacket.class)) {
                MessagePacket packet = (MessagePacket) part;
                if (packet.getPayload() != null) {
                    sb.append(new String(packet.getPayload(), charSet));
                }
            }
        }

        return sb.toString();
    }

    /**
     * Text with newlines, carriage returns and tabs removed. Anything longer than 120 characters
     * is cut to 120 plus "...", so 150 characters give 123.
     */
    public String getPreview() {

        String text = this.getFullText();

        // Remove carriage returns etc
        text = text.replace("\n", "");
        text = text.replace("\r", "");
        text = text.replace("\t", "");

        if (text.length() > 120) {
            return text.substring(0, 120) + "...";
        }

        return text;
    }

    public ArrayList getContacts() {
        return contacts;
    }

}
