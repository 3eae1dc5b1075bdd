/*
 * End-to-end Robolectric tests of the app's core jobs. Each test joins the manager and messenger
 * to the rig's device through StandInRig.join, drives one action as a screen would, then runs the
 * main looper or waits on an HTTP condition. It then checks both the manager's state and what the
 * device recorded. The inherited rig supplies manager, messenger, device, services, PIN and
 * APP_ID; idle runs posted work, idleFor runs it for a given delay, and awaitHttp waits until its
 * condition holds.
 */
package uk.vallaren.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.location.Location;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.types.MessageStatus;
import uk.vallaren.stubs.MessengerDeviceStandIn;

/**
 * The core jobs, each from BleDeviceManager / TigerMessenger to the device and service stand-ins
 * (stubs/) and back, joined as the app joins them (StandInRig.join).
 */
@RunWith(RobolectricTestRunner.class)
public class StandInJobsTest extends StandInRig {



    /** AppActivation's online activation, answered by the sign-in stand-in. */
    private void activateOnline() throws Exception {
        // The sign-in service accepts these credentials; an empty password is refused, as a later
        // test shows.
        manager.requestActivationOnline("skipper", "secret");
        // The test waits on a condition rather than a fixed idle because the answer comes over
        // HTTP.
        StandInRig.awaitHttp(() -> manager.isActivated());
    }

    @Test
    public void connectsToTheDeviceFoundByAScan() throws Exception {
        // join finds the device by scan, connects, and unlocks it with PIN as the saved value.
        StandInRig.join(manager, messenger, device, PIN);

        assertTrue(manager.isConnected());
        // The description and IMEI are read from the device during connect.
        assertEquals("YB3 3.06.00", manager.getProtocol().getDescription());
        assertEquals("300234010000001", manager.getImei());
        // the saved PIN unlocks it on connect
        assertTrue(manager.isUnlocked());
        assertTrue(broadcastSent("uk.vallaren.connect.TMConnectedNotification"));
    }

    @Test
    public void gattQueueMovesOnPastMissingDescriptorsAndFailedReads() throws Exception {
        // the inbox (indicated) and status (notified) characteristics offered again without their
        // configuration descriptor: the app subscribes to both, then reads the firmware
        device.offerSetting(BleDeviceManager.inboxUuid, 0);
        device.offerSetting(BleDeviceManager.statusUuid, 0);
        // If an absent descriptor stalled the queue, join would never reach the firmware read and
        // the description check below would fail.
        StandInRig.join(manager, messenger, device, PIN);
        assertEquals("YB3 3.06.00", manager.getProtocol().getDescription());

        // a read still outstanding when a battery read is queued behind it, then answered with an error
        BluetoothGattCharacteristic slow = device.offerSetting(UUID.fromString("671ea868-389f-406f-bae9-5a5f6fd8d858"), 0);
        slow.setValue((byte[]) null);
        // Queued directly, ahead of the battery read that setBattery leads to.
        manager.gattOperations.enqueueRead(slow);
        device.setBattery(55);
        StandInRig.idle();
        // Answering the stalled read with GATT_READ_NOT_PERMITTED must free the queue so the
        // battery read behind it can complete.
        shadowOf(manager.gatt).getGattCallback().onCharacteristicRead(manager.gatt, slow, BluetoothGatt.GATT_READ_NOT_PERMITTED);
        StandInRig.idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent battery = null;
        // The last battery broadcast is kept; if there is none, battery stays null and the
        // assertion throws NullPointerException.
        for (Intent intent : sent) {
            if ("uk.vallaren.connect.TMBatteryUpdateNotification".equals(intent.getAction())) {
                battery = intent;
            }
        }
        assertEquals(55, battery.getIntExtra("VALUE", 0));
    }

    @Test
    public void activationBySatelliteSendsAPasswordOfAnyLetters() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);

        // as AppActivation's reset does
        manager.activateDevice("skipper", "s\u00e9cret");
        StandInRig.idle();
        // The device's last received message is the activation request.
        String body = new String(device.messagesReceived().get(device.messagesReceived().size() - 1));
        assertTrue(body.contains(new String("s\u00e9cret".getBytes())));
    }

    @Test
    public void unlocksWithThePinAndRefusesAWrongOne() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);

        // as the Unlock screen does: the device answers a wrong PIN with IncorrectPin, which the
        // app reports as Locked
        messenger.setPin((short) 1111);
        StandInRig.idle();
        assertTrue(broadcastSent("uk.vallaren.connect.TMUnlockUpdateNotification"));
        assertTrue(manager.isLocked());

        // The right PIN still unlocks afterwards, so a wrong attempt does not leave the device
        // locked.
        messenger.setPin(PIN);
        StandInRig.idle();
        assertTrue(manager.isUnlocked());
    }

    @Test
    public void sentMessageIsReceivedByTheDeviceThenTransmitted() throws Exception {
        // the billing stand-in answers no credit unless the test sets some
        services.setCreditBalance(10);
        StandInRig.join(manager, messenger, device, PIN);
        // Activation comes after join and before the send.
        activateOnline();

        // Sent to one contact; with text this short, only the first part is checked.
        TextMessage message = messenger.sendMessage("All well aboard", contacts("home@example.org"));
        StandInRig.idle();
        MessagePart part = (MessagePart) message.getParts().get(0);
        // The device's last payload must equal the part's bytes exactly, and the device's receipt
        // moves the part to ReceivedByDevice.
        assertArrayEquals(part.getData(), device.messagesReceived().get(device.messagesReceived().size() - 1));
        assertEquals(MessageStatus.R7MessageStatusReceivedByDevice, part.getStatus());

        // Running for the device's transmit delay lets it report transmission, and the part then
        // moves from the outbox to the sent list.
        StandInRig.idleFor(MessengerDeviceStandIn.TRANSMIT_DELAY_MS);
        assertEquals(MessageStatus.R7MessageStatusTransmitted, part.getStatus());
        assertTrue(messenger.getOutboxMessages().isEmpty());
        assertEquals(message, messenger.getSentMessages().get(0));
        // the app acknowledged the status, so the device no longer keeps the message
        assertEquals(0, device.outboxCount());
    }

    @Test
    public void messagesTheDeviceHoldsAreAllReceivedAndDeletedOnOneConnect() throws Exception {
        // Two text messages for the app's id; payload builds their bodies.
        device.holdMessage(StandInRig.APP_ID, payload("Hello from sea"));
        device.holdMessage(StandInRig.APP_ID, payload("Second from sea"));
        // a credit update (framework function 2, 5 credits), which the core takes, not the Inbox
        device.holdMessage(0, new byte[]{0, 2, 0, 0, 5});

        // on connection TigerMessenger asks the device for its messages, then for the next
        StandInRig.join(manager, messenger, device, PIN);

        assertEquals(2, messenger.getInboxMessages().size());
        // The newer message comes first: the second one held is at index 0.
        assertEquals("Second from sea", ((TextMessage) messenger.getInboxMessages().get(0)).getFullText());
        // Every held message, the credit update included, is deleted on this one connect.
        assertEquals(0, device.heldCount());
    }

    @Test
    public void positionRequestedFromTheDevice() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        // Position the device reports; latitude and longitude get a tolerance of 1e-5 degrees,
        // while altitude must match exactly.
        device.setPosition(51.4778, -0.0014, 46);

        // as Home does
        manager.requestPositionUpdate();
        StandInRig.idle();

        Location location = messenger.getGpsLocations().get(0);
        assertEquals(51.4778, location.getLatitude(), 1e-5);
        assertEquals(-0.0014, location.getLongitude(), 1e-5);
        assertEquals(46, location.getAltitude(), 0);
        assertTrue(broadcastSent("uk.vallaren.connect.TMGpsPositionUpdatedNotification"));
    }

    @Test
    public void activationOnlineAgainstTheServer() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);

        activateOnline();
        // A successful sign-in stores a key and sets the activation message to the username.
        assertNotNull(manager.getActivationKey());
        assertEquals("skipper", manager.getActivationMessage());
        // The success broadcast is posted, so the looper is idled before the check.
        StandInRig.idle();
        assertTrue(broadcastSent("uk.vallaren.connect.TMActivationSuccess"));
    }

    @Test
    public void activationOnlineRefusedWithoutAPassword() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);

        // An empty password fails sign-in; the test waits for the authentication error broadcast,
        // then finds the manager still not activated.
        manager.requestActivationOnline("skipper", "");
        StandInRig.awaitHttp(() -> broadcastSent("uk.vallaren.connect.TMActivationErrorAuthentication"));
        assertFalse(manager.isActivated());
    }

    @Test
    public void creditRefreshAnswersNone() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        activateOnline();
        // a credit update (framework function 2, 5 credits) the device holds, fetched as
        // SentScheduleTask asks for replies
        device.holdMessage(0, new byte[]{0, 2, 0, 0, 5});
        // Fetches held messages as SentScheduleTask does; the credit update sets the balance to 5.
        manager.requestMessages();
        StandInRig.idle();
        assertEquals(5, manager.getCreditBalance());

        // as the Credits screen does
        manager.requestCredit();
        // The billing service was given no balance in this test, so the refresh answers 0 and
        // replaces the 5 from the device.
        StandInRig.awaitHttp(() -> manager.getCreditBalance() == 0);
        // The earlier fetch took the credit message and deleted it from the device.
        assertEquals(0, device.heldCount());
    }
}
