/*
 * Assembles inbound text messages from packets. Each call parses one packet, then finds or creates
 * the message by its header reference. It records the sender from the first packet and stores the
 * packet as a part. It marks the message full once every part has arrived, then saves it to the
 * inbox.
 */
package uk.vallaren.connect.messenger.handler;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Date;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.MessagePacket;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.types.MessageStatus;

public class TextMessageHandler extends MessageHandler {
    @Override
    public Boolean handle(short messageRef, byte[] payload) {
        // Null or empty payloads are rejected before credits are set.
        if (payload == null || payload.length == 0) {
            return false;
        }

        // Credits are the number of 50-byte packets the payload spans, rounded up. For example, 120
        // bytes gives 3.
        double packetCount = payload.length / (double) 50;
        // Credits are the number of 50-byte packets the payload spans, rounded up; for example,
        // 120 bytes gives 3.
        credits = (int) Math.ceil(packetCount);
        TigerMessenger messenger = TigerMessenger.getInstance();
        MessagePacket packet = new MessagePacket(payload);
        TextMessage textMessage = (TextMessage) messenger.findMessage(packet.getHeaderRef());

        // A message is created only the first time a header reference is seen; later packets reuse
        // it, so it is added to the in-memory inbox just once.
        if (textMessage == null) {
            MessageEncoding[] encodings = MessageEncoding.copyValues();
            // The encoding index comes from the top 4 bits of the first byte, so 0x30 gives index
            // 3; an index past the known encodings rejects the packet.
            int encodingIndex = (payload[0] >> 4) & 0xF;
            if (encodingIndex >= encodings.length) {
                return false;
            }
            MessageEncoding codec = encodings[encodingIndex];
            textMessage = new TextMessage(codec);
            textMessage.setReadStatus(MessageReadStatus.MessageReadStatusUnRead);
            textMessage.setDirection(MessageDirection.MessageDirectionInbound);
            textMessage.setDate(new Date());
            textMessage.setCompleteness(MessageCompleteness.MessageCompletenessPartial);
            textMessage.setStatus(MessageStatus.R7MessageStatusReceived);
            textMessage.setIndex(packet.getHeaderRef());
            textMessage.setText(BleDeviceManager.getInstance().getActivationKey());
            messenger.getInboxMessages().add(0, textMessage);
        }

        // Only the packet at index 0 carries the contact, and its text is used as both name and
        // address; a contact already on the message is not added again.
        if (packet.getIndex() == 0 && !Strings.isNullOrEmpty(packet.getText())) {
            MessageContact contact = new MessageContact();
            contact.setName(packet.getText());
            contact.setAddress(packet.getText());
            contact.resolveName();

            if (!textMessage.getContacts().contains(contact)) {
                textMessage.getContacts().add(contact);
            }
        }

        textMessage.addPart(packet, packet.getIndex());
        int messagePartCount = 0;
        boolean complete = true;

        // Counting stops at the first part that is not a packet or has no payload, and that leaves
        // the message incomplete.
        for (MessagePart part : (ArrayList<MessagePart>) textMessage.getParts()) {
            if ((part instanceof MessagePacket) && ((MessagePacket) part).getPayload() != null) {
                messagePartCount++;
            }
            else {
                complete = false;
                break;
            }
        }

        // The message is full only when every stored part is present and their count equals the
        // part count this packet reports; for example, 2 of 3 parts stays partial.
        complete &= messagePartCount == packet.getPartCount();
        if (complete) {
            textMessage.setCompleteness(MessageCompleteness.MessageCompletenessFull);
        }
        else {
            textMessage.setCompleteness(MessageCompleteness.MessageCompletenessPartial);
        }

        textMessage.setReadStatus(MessageReadStatus.MessageReadStatusUnRead);

        messenger.saveMessage(textMessage, MessengerFolder.MessengerFolderInbox);

        return true;
    }
}
