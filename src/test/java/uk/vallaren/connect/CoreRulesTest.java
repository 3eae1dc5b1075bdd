/*
 * Robolectric unit tests for the BLE core's framing rules: the CRC variant, how an outgoing
 * message record is built and split into 20-byte packets, how a fragmented reply is reassembled
 * and parsed into settings, and that an unknown application key is rejected. Each test starts from
 * a new singleton manager built by CoreTestState, so no state carries over between tests.
 */
package uk.vallaren.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.listener.SettingsListener;
import uk.vallaren.connect.types.CommandType;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private BleDeviceManager manager;

    @Before
    public void setUp() throws Exception {
        // freshManager clears the singleton statics first, so each test gets a new instance rather
        // than the one the previous test left behind.
        manager = CoreTestState.freshManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void crcIsXmodem() {
        // The usual nine-digit check string; its CRC-16/XMODEM value is 0x31C3, so the assertion
        // pins polynomial, initial value and bit order together.
        byte[] check = "123456789".getBytes();
        assertEquals((short) 0x31C3, Crc16.computeCrc16(check, check.length));
    }

    @Test
    public void messageRecordIsFramedCheckedAndCutIntoTwentyByteWrites() {
        byte[] text = new byte[30];
        Arrays.fill(text, (byte) 'a');
        // The 40-bit value 0x0102030405 appears in the record as five bytes, the short 7 as one
        // byte and 0x1234 as two; the text is 30 bytes and alignment is off.
        AntivenomMessageCommand command = new AntivenomMessageCommand(0x0102030405L, (short) 7, (short) 0x1234, text, false);

        ArrayList packets = command.getPackets();
        // The record is 41 bytes counted by its length field, plus 2 CRC bytes, 43 in all, so it
        // needs three 20-byte writes.
        assertEquals(3, packets.size());
        byte[] record = new byte[60];
        for (int i = 0; i < packets.size(); i++) {
            byte[] packet = (byte[]) packets.get(i);
            assertEquals(20, packet.length);
            System.arraycopy(packet, 0, record, i * 20, 20);
        }
        ByteBuffer buffer = ByteBuffer.wrap(record);
        // The leading short counts itself, the 9 header bytes and the text: 2 + 9 + 30 = 41.
        short length = buffer.getShort();
        assertEquals(30 + 11, length);
        // After the length come one byte 1, the five bytes of the 40-bit value, the short 7 as one
        // byte, and 0x1234 big-endian.
        assertArrayEquals(new byte[]{1, 1, 2, 3, 4, 5, 7, 0x12, 0x34}, Arrays.copyOfRange(record, 2, 11));
        // The CRC covers every byte before it, the length field included, and follows big-endian
        // at offset 41.
        assertEquals(Crc16.computeCrc16(record, length), ByteBuffer.wrap(record, length, 2).getShort());
        // The last write is zero-padded: 60 - 43 = 17 bytes.
        assertArrayEquals(new byte[17], Arrays.copyOfRange(record, length + 2, 60));
    }

    @Test
    public void recordThatWouldFillItsLastWriteIsPaddedWhenAligned() {
        // 27 text bytes give 11 + 27 + 2 = 40 bytes, which fill exactly two writes; with alignment
        // on, such a record gets an extra write, so three.
        AntivenomMessageCommand aligned = new AntivenomMessageCommand(1L, (short) 7, (short) 1, new byte[27], true);
        AntivenomMessageCommand plain = new AntivenomMessageCommand(1L, (short) 7, (short) 1, new byte[27], false);
        assertEquals(3, aligned.getPackets().size());
        assertEquals(2, plain.getPackets().size());
    }

    @Test
    public void replyInFragmentsIsReassembledAndParsed() throws Exception {
        // Gives the manager the state a passed key check leaves, including the reassembly buffer
        // that inbound dispatch uses.
        CoreTestState.passedKeyCheck(manager, (short) 7);
        // Set to the five address bytes 1 to 5 that the reply carries after its type byte.
        manager.macAddress = 0x0102030405L;
        manager.inboxCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("d0701859-7e41-47b1-af19-fb305f98ab51"),
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        final Map[] loaded = new Map[1];
        SettingsListener listener = new SettingsListener() {
            public void onSettingsLoaded(Map settings) { loaded[0] = settings; }
            public void onSettingsFlushed() { }
        };
        // The manager holds the listener weakly; the local variable keeps it reachable for the
        // whole test.
        manager.settingsListener = new WeakReference<SettingsListener>(listener);

        // GetGprsConfig reply: header without message id, then [key][len][value] entries, then the CRC
        byte[] reply = ByteBuffer.allocate(20).putShort((short) 18).put((byte) CommandType.R7CommandTypeGetGprsConfig.ordinal())
                .put(new byte[]{1, 2, 3, 4, 5, 7}).put(new byte[]{0, 3, 'w', 'e', 'b', 2, 2, 'a', 'b'}).putShort((short) 0).array();
        // First fragment: bytes 0 to 11, which hold the length, type, six header bytes and the
        // start of the first entry, out of 20 in all.
        manager.inboxCharacteristic.setValue(Arrays.copyOfRange(reply, 0, 12));
        manager.dispatchCharacteristic(manager.inboxCharacteristic, null);
        // Parsing is posted to the main looper, so the looper is idled before each assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The length of 18 plus the 2 CRC bytes means 20 bytes are expected, and only 12 have
        // arrived.
        assertNull(loaded[0]);

        manager.inboxCharacteristic.setValue(Arrays.copyOfRange(reply, 12, 20));
        manager.dispatchCharacteristic(manager.inboxCharacteristic, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loaded[0]);
        // Entries are key, length, value: key 0 with 3 bytes "web" and key 2 with 2 bytes "ab";
        // the map is keyed by integer.
        assertEquals("web", loaded[0].get(0));
        assertEquals("ab", loaded[0].get(2));

        // the same two fragments notified back to back, before the first posted task runs
        loaded[0] = null;
        // Goes through the GATT callback, the route that real notifications take.
        BleGattCallback callback = new BleGattCallback(manager);
        manager.inboxCharacteristic.setValue(Arrays.copyOfRange(reply, 0, 12));
        callback.onCharacteristicChanged(null, manager.inboxCharacteristic);
        manager.inboxCharacteristic.setValue(Arrays.copyOfRange(reply, 12, 20));
        callback.onCharacteristicChanged(null, manager.inboxCharacteristic);
        // Both fragments were set on the same characteristic before any posted task ran, so the
        // result holds only if each fragment's bytes are captured at the moment it is notified.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loaded[0]);
        assertEquals("web", loaded[0].get(0));
    }

    @Test
    public void unknownApplicationKeyIsRefused() {
        try {
            // The key check runs for real, and a key that matches no application must throw.
            manager.selectApplication("not-a-key");
            fail("an unknown key must be refused");
        } catch (RuntimeException expected) {
        }
        // The refused key leaves the send queue null, as it was on the new manager.
        assertNull(manager.sendQueue);
    }
}
