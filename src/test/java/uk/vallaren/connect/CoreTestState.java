/*
 * Test helpers that put the singleton BleDeviceManager into known states by writing its fields,
 * some private ones by reflection, instead of going through a device. Tests call freshManager
 * first, then build on it with passedKeyCheck or connectedAndActivated. linkBusy and
 * takeQueuedPackets let a test capture outgoing writes, and deviceSends feeds in a value as if the
 * device had notified it.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;

import uk.vallaren.connect.types.ActivationState;
import uk.vallaren.connect.types.ConnectionState;

/**
 * Test support: a fresh BleDeviceManager per test, and the state that a passed application key check
 * leaves. The check itself (selectApplication) stays in force: no key is used here; the test sets the
 * fields that selectApplication sets after a match.
 */
public final class CoreTestState {

    /**
     * No instances; every helper is static.
     */
    private CoreTestState() {
    }

    /** BleDeviceManager.initialize runs once per process; each test's application starts anew. */
    public static void resetStatics() throws Exception {
        set(null, "appContext", null);
        set(null, "instance", null);
    }

    public static BleDeviceManager freshManager(Context context) throws Exception {
        // The order matters: clearing after initialize would throw away the manager just built.
        resetStatics();
        BleDeviceManager.initialize(context);
        return BleDeviceManager.getInstance();
    }

    /** Connected to an activated device with some credit, as performInitialConnection leaves it. */
    public static void connectedAndActivated(BleDeviceManager manager, long macAddress, int credits) throws Exception {
        // The same app id that CoreRulesTest passes directly.
        passedKeyCheck(manager, (short) 7);
        manager.macAddress = macAddress;
        manager.setConnectionState(ConnectionState.R7ConnectionStateConnected);
        manager.saveActivation(ActivationState.R7ActivationStateActivated, "key", "", 0);
        manager.updateCredits(credits);
    }

    /**
     * Sets the four things selectApplication sets after a match: app id, an empty characteristics
     * list, a new send queue and a new reassembly buffer.
     */
    public static void passedKeyCheck(BleDeviceManager manager, short appId) throws Exception {
        manager.appId = appId;
        set(manager, "characteristics", new ArrayList());
        manager.sendQueue = new MessageQueue();
        set(manager, "inboxAssembler", new ReassemblyBuffer());
    }

    static void set(Object target, String name, Object value) throws Exception {
        // Fields are looked up on BleDeviceManager only, and a null target means a static field; a
        // renamed field fails with NoSuchFieldException rather than passing quietly.
        Field field = BleDeviceManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * The GATT link is busy with an operation, so the writes the app makes next wait in its queues
     * to be read.
     */
    public static void linkBusy(BleDeviceManager manager) throws Exception {
        // A writable outbox characteristic gives the queued writes a target.
        manager.outboxSendCharacteristic = new BluetoothGattCharacteristic(BleDeviceManager.outboxSendUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        manager.gattOperations = new GattTaskQueue(null);
        Field busy = GattTaskQueue.class.getDeclaredField("busy");
        busy.setAccessible(true);
        // With busy set, the writes the app makes stay in writeValues instead of running, so the
        // test can read them.
        busy.set(manager.gattOperations, true);
    }

    /** The 20-byte writes waiting for the link, then those still in the send queue, in order. */
    public static ArrayList<byte[]> takeQueuedPackets(BleDeviceManager manager) throws Exception {
        Field values = GattTaskQueue.class.getDeclaredField("writeValues");
        values.setAccessible(true);
        // writeValues is copied, and the cast is unchecked because the field is read by
        // reflection.
        ArrayList<byte[]> packets = new ArrayList<>((java.util.List<byte[]>) values.get(manager.gattOperations));
        // The send queue is emptied by polling while writeValues is only copied, so a second call
        // sees the same writes again plus any new queue items.
        while (manager.sendQueue.size() > 0) {
            packets.add(manager.sendQueue.poll().getPayload());
        }
        return packets;
    }

    /** The device sends a value on its inbox (replies) or outbox (message status) characteristic. */
    public static void deviceSends(BleDeviceManager manager, boolean inbox, byte[] value) {
        // A new characteristic with the inbox or outbox UUID and no properties, stored in the
        // matching manager field so that field and the dispatched object are the same.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                inbox ? BleDeviceManager.inboxUuid : BleDeviceManager.outboxUuid, 0, 0);
        characteristic.setValue(value);
        if (inbox) {
            manager.inboxCharacteristic = characteristic;
        } else {
            manager.outboxCharacteristic = characteristic;
        }
        // The value is passed to dispatch as well as set on the characteristic.
        manager.dispatchCharacteristic(characteristic, value);
    }
}
