/*
 * Feeds device replies into BleDeviceManager as raw values and idles the main looper so
 * TigerMessenger's handlers run. It then checks the messenger's inbox, outbox and sent lists, its
 * broadcasts, and the packets it queued. setUp wires the messenger in as the message and
 * connection listener before putting the manager into the connected and activated state, then
 * makes the link busy. Because the link is busy, queued packets stay where takeQueuedPackets can
 * read them.
 */
package uk.vallaren.connect.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.CoreTestState;
import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.types.CommandType;

/**
 * The messenger layer as MessengerApplication joins it to BleDeviceManager. The GATT link is busy,
 * so the packets the app hands the device wait in its queues to be read.
 */
@RunWith(RobolectricTestRunner.class)
public class TigerMessengerTest {

    /**
     * Handed to CoreTestState.connectedAndActivated as is.
     */
    private static final long MAC = 0x0102030405L;

    private Application app;
    private BleDeviceManager manager;
    private TigerMessenger messenger;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = BleDeviceManager.getInstance();
        messenger = TigerMessenger.getInstance();
        // the listeners that connect() registers before the key check
        manager.messageListener = new java.lang.ref.WeakReference<>(messenger);
        manager.connectionListener = new java.lang.ref.WeakReference<>(messenger);
        CoreTestState.connectedAndActivated(manager, MAC, 10);
        CoreTestState.linkBusy(manager);
    }

    /**
     * The inbox flag chooses which channel the value arrives on, and the idle that follows lets
     * the messenger's handlers run.
     */
    private void deviceSends(boolean inbox, byte[] value) {
        CoreTestState.deviceSends(manager, inbox, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GetNext reply carrying a message the device holds for this app. */
    private void deviceDelivers(short messageId, byte[] payload) {
        // The 11 bytes after the length prefix are 1 command byte, 6 fixed bytes, a 2-byte message
        // id and a trailing 2-byte zero. With a 20-byte payload, length is 31 and the buffer is
        // 33, counting the 2-byte length itself.
        int length = 11 + payload.length;
        byte[] reply = ByteBuffer.allocate(length + 2).putShort((short) length).put((byte) CommandType.R7CommandTypeGetNextMessage.ordinal())
                .put(new byte[]{1, 2, 3, 4, 5, 7}).putShort(messageId).put(payload).putShort((short) 0).array();
        deviceSends(true, reply);
    }

    private byte[] queuedPacket(int index) throws Exception {
        // The queue is fetched again on every call, and index 0 is the first packet queued.
        return CoreTestState.takeQueuedPackets(manager).get(index);
    }

    @Test
    public void messageFromTheDeviceIsStoredInTheInboxAndBroadcast() throws Exception {
        byte[] payload = StandInRig.payload("Hello from sea");

        deviceDelivers((short) 9, payload);

        assertEquals(1, messenger.getInboxMessages().size());
        assertEquals("Hello from sea", ((TextMessage) messenger.getInboxMessages().get(0)).getFullText());
        assertTrue(StandInRig.broadcastSent("uk.vallaren.connect.TMInboxUpdatedNotification"));
        // the device is then told to delete it
        assertEquals(CommandType.R7CommandTypeDeleteMessage.ordinal(), queuedPacket(0)[2]);
    }

    @Test
    public void composedMessageIsQueuedToTheDeviceAsPackets() throws Exception {
        TextMessage message = messenger.sendMessage("Position good, all well aboard", StandInRig.contacts("a@example.org", "b@example.org"));
        // Idling lets the queuing work that sendMessage posts actually run.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(message);
        assertEquals(message, messenger.getOutboxMessages().get(0));
        short ref = ((MessagePart) message.getParts().get(0)).getMessageRef();
        byte[] first = queuedPacket(0);
        assertEquals(CommandType.R7CommandTypeSendMessage.ordinal(), first[2]);
        // The reference is read big-endian from bytes 9 and 10. That is the same offset the
        // message id has in the reply built by deviceDelivers: 2 length bytes, plus 1 command
        // byte, plus 6 fixed bytes.
        assertEquals(ref, ByteBuffer.wrap(first, 9, 2).getShort());
        assertTrue(StandInRig.broadcastSent("uk.vallaren.connect.TMOutboxUpdatedNotification"));
    }

    @Test
    public void tagRequestWithoutCreditIsKeptAsAPaidMessage() throws Exception {
        // This state is set again with 0 where setUp passes 10, which is the case the test name
        // calls no credit.
        CoreTestState.connectedAndActivated(manager, MAC, 0);
        messenger.sendTag(101);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(StandInRig.broadcastSent("uk.vallaren.connect.TMUnsentMessages"));
    }

    @Test
    public void statusFromTheDeviceMovesTheMessageFromOutboxToSent() {
        TextMessage message = messenger.sendMessage("Arrived", StandInRig.contacts("a@example.org"));
        shadowOf(Looper.getMainLooper()).idle();
        short ref = ((MessagePart) message.getParts().get(0)).getMessageRef();

        // The status value is 8 bytes with no length or command byte: 6 fixed bytes, then the
        // message reference. It arrives on the non-inbox channel.
        deviceSends(false, ByteBuffer.allocate(8).put(new byte[]{1, 2, 3, 4, 5, 7}).putShort(ref).array());

        assertTrue(messenger.getOutboxMessages().isEmpty());
        assertEquals(message, messenger.getSentMessages().get(0));
    }

    @Test
    public void deletedMessageLeavesTheStoreAndTheDatabase() {
        byte[] payload = StandInRig.payload("Delete me");
        deviceDelivers((short) 10, payload);
        BaseMessage received = messenger.getInboxMessages().get(0);

        // as the inbox's delete confirmation does it
        messenger.getInboxMessages().remove(received);
        // The message is removed from the list first, as the delete confirmation does, so
        // deleteMessage is left to clear only the stored copy.
        messenger.deleteMessage(received);

        // Re-initializing loads the messenger again from storage. An empty inbox then shows the
        // delete reached the database, not only the in-memory list.
        TigerMessenger.initialize(app);
        assertTrue(TigerMessenger.getInstance().getInboxMessages().isEmpty());
    }
}
