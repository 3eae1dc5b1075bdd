// Plain stand-in for the satellite messenger device (Bluetooth LE) under Robolectric; see the class comment.
package uk.vallaren.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * PLAIN STAND-IN for the satellite messenger device (Bluetooth LE), for tests run under
 * Robolectric's Bluetooth shadows. It is not the device's firmware: it keeps just the state the
 * app's jobs touch and answers as the app's parser expects (protocol: shared/notes/core.md §4).
 * Every answer is computed from what the app writes to it; nothing is canned.
 *
 * - Found by a scan: {@link #advertise()} hands the device to every LE scan callback the app started.
 * - Connects: the shadow's GATT connection hook adds one service with the characteristics the app
 *   looks up (CCCD descriptors on the indicated/notified ones, first values set) and reports the
 *   connection. The app's GATT callback is wrapped so the device sees every write.
 * - Reassembles the 20-byte writes into command records by the record's length and answers each
 *   record with one reply on the inbox indication.
 * - Keeps a PIN (unlock / wrong PIN / PIN change, then event 39 and the lock characteristic),
 *   a battery level (event 106),
 *   the messages sent to it (acknowledged at once, "Transmitted" on the outbox indication
 *   {@link #TRANSMIT_DELAY_MS} later, dropped when the app acknowledges that), the messages it
 *   holds for the app (delivered on GetNext, removed on Delete), on its own channel or, with the
 *   messaging flag ({@link #setFeature}), the raw one, a position (event 83 and the location
 *   characteristic, legacy layout), the generic alerts turned on, GPRS settings (Get answers what
 *   Set stored) and status (event 231), files received in segments ({@link #file}); a serial dump
 *   answers one NMEA GGA line for the position.
 *
 * Notifications are handed to the app one at a time on the main looper, one per turn. Tests idle
 * the main looper (and move the clock for the transmit delay).
 */
public class MessengerDeviceStandIn {
    public static final String DEFAULT_ADDRESS = "00:07:80:5A:71:01";
    public static final long TRANSMIT_DELAY_MS = 5000;

    // Characteristics the app looks up (ServicesDiscoveredNotifier); service UUIDs are not checked.
    static final UUID COMMAND = UUID.fromString("cf17c69c-9d80-4ffb-8fa3-f81a83170cef");
    static final UUID INBOX = UUID.fromString("d0701859-7e41-47b1-af19-fb305f98ab51");
    static final UUID OUTBOX = UUID.fromString("a7a6f930-1ad0-4a68-9d85-1228fc3e5c19");
    static final UUID STATUS = UUID.fromString("4de3e821-2f25-4da0-b696-d06f81f46a52");
    static final UUID EVENT = UUID.fromString("a84c417a-3380-4a4b-a885-f926a647bb3c");
    static final UUID FIRMWARE = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    static final UUID FEATURE = UUID.fromString("c7de1b97-882d-4c52-9a79-8f87bd9a9a4f");
    static final UUID FLAGS = UUID.fromString("0e1cc964-da87-4ba7-9490-05045b1d06ab");
    static final UUID IMEI = UUID.fromString("b266cf58-8aa9-4491-a3e6-4876b4ee6efc");
    static final UUID LOCK = UUID.fromString("049e8f08-78a3-443a-9517-58dab1ce721d");
    static final UUID LOCATION = UUID.fromString("d6f3af9a-cea4-4220-a7ee-8eced1534af3");
    static final UUID BATTERY = UUID.fromString("8c0a3f8b-fccb-482a-8406-e6ad57b324f4");
    static final UUID POWER = UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e");
    static final UUID GPS_STATUS = UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848");
    static final UUID MODEM_STATUS = UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500");
    static final UUID SIGNAL = UUID.fromString("3022c979-a94b-47c6-ad0d-ac1daa39114d");
    static final UUID NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    // GPRS status, offered by a device whose flags report GPRS (DeviceParameters 217/221/225/228/231)
    static final UUID GPRS_SIGNAL = UUID.fromString("1db4e95c-e99e-4d73-9336-01d86def270a");
    static final UUID GPRS_STATUS = UUID.fromString("64f40917-ae1d-42e8-95da-86688aab5d42");
    static final UUID GPRS_MSISDN = UUID.fromString("edb28027-b017-41b9-b5e1-67ce7fa94c0c");
    static final UUID GPRS_SIM = UUID.fromString("05ee3364-3c87-4890-97eb-bb2ab1b90a93");
    static final UUID GPRS_NETWORK = UUID.fromString("56450e84-01aa-4958-adfb-50a159c07588");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID SERVICE = UUID.fromString("5a710000-0000-4000-8000-00000000a7c0");

    static final int EVENT_LOCK = 39;
    static final int EVENT_LOCATION = 83;
    static final int EVENT_BATTERY = 106;
    static final int EVENT_GPRS = 231;
    static final int LOCKED = 1, UNLOCKED = 0, INCORRECT_PIN = 2;

    private final String address;
    private final String name;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private final ArrayDeque<Object[]> pending = new ArrayDeque<>();
    private boolean pumping;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    private int pin;
    private int lockState = LOCKED;
    private double latitude = 50.80, longitude = -1.30;
    private int altitude = 12;
    private final List<Kept> outbox = new ArrayList<>();
    private final List<Kept> held = new ArrayList<>();
    private short nextHeldId = 1;
    private final List<byte[]> received = new ArrayList<>();
    private final StringBuilder alertsRaised = new StringBuilder();
    private final Map<Integer, byte[]> gprsConfig = new TreeMap<>();
    private String gprsNetwork = "Vodafone UK~234", gprsSim = "8944100000000000001", gprsMsisdn = "447700900123";
    private int gprsStatus = 3, gprsSignal = 17;
    private final Map<String, ByteArrayOutputStream> partialFiles = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** A message the device keeps: one it was given to send, or one it holds for the app. */
    private static class Kept {
        final byte[] mac;
        final int app;
        final short id;
        final byte[] body;
        boolean transmitted;

        Kept(byte[] mac, int app, short id, byte[] body) {
            this.mac = mac;
            this.app = app;
            this.id = id;
            this.body = body;
        }
    }

    /** A YB3 with firmware "YB3 3.06.00" (legacy position layout) at {@link #DEFAULT_ADDRESS}. */
    public MessengerDeviceStandIn(int pin) {
        this(DEFAULT_ADDRESS, "YB3 Stand-in", "YB3 3.06.00", "300234010000001", pin);
    }

    /**
     * address must start with 00:07:80 or 88:6B:0F and name be non-empty, or the app skips the
     * device; firmware is "family a.bb.cc" (CapabilityChecker), without RevisedPositionFormat.
     */
    public MessengerDeviceStandIn(String address, String name, String firmware, String imei, int pin) {
        this.address = address;
        this.name = name;
        this.pin = pin & 0xFFFF;
        Context context = RuntimeEnvironment.getApplication();
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);

        int read = BluetoothGattCharacteristic.PROPERTY_READ;
        add(COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE, null);
        add(INBOX, BluetoothGattCharacteristic.PROPERTY_INDICATE, null);
        add(OUTBOX, BluetoothGattCharacteristic.PROPERTY_INDICATE | read, new byte[8]);
        add(STATUS, BluetoothGattCharacteristic.PROPERTY_NOTIFY | read, new byte[]{0});
        add(EVENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        add(FEATURE, read, new byte[]{0});
        // bit 0: no GPRS; bits 1-2 = 3: no comms board
        add(FLAGS, read, new byte[]{6});
        add(FIRMWARE, read, firmware.getBytes(StandardCharsets.US_ASCII));
        add(IMEI, read, imei.getBytes(StandardCharsets.US_ASCII));
        add(LOCK, read, new byte[]{(byte) lockState});
        // first byte 0: no fix yet
        add(LOCATION, read, new byte[16]);
        add(BATTERY, read, new byte[]{80});
        add(POWER, read, new byte[]{1});
        add(GPS_STATUS, read, new byte[]{1});
        add(MODEM_STATUS, read, new byte[]{1});
        add(SIGNAL, read, new byte[]{4});
        add(NAME, read, name.getBytes(StandardCharsets.US_ASCII));
    }

    private void add(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            ch.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        if (value != null) {
            ch.setValue(value);
        }
        service.addCharacteristic(ch);
        characteristics.put(uuid, ch);
    }

    /*
     * Test-side controls and views
     */

    /** Reports the device to every LE scan the app has started, as an advertisement would. */
    public void advertise() {
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] scanRecord = new byte[nameBytes.length + 2];
        scanRecord[0] = (byte) (nameBytes.length + 1);
        scanRecord[1] = 0x09; // complete local name
        System.arraycopy(nameBytes, 0, scanRecord, 2, nameBytes.length);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, -60, scanRecord);
        }
    }

    /** Holds a message for the app's channel app (255 = raw, 0 = framework); returns its id. */
    public short holdMessage(int app, byte[] body) {
        held.add(new Kept(null, app & 0xFF, nextHeldId, body.clone()));
        return nextHeldId++;
    }

    public int heldCount() {
        return held.size();
    }

    /** Bodies of the messages the app gave the device to send, in arrival order. */
    public List<byte[]> messagesReceived() {
        return received;
    }

    /** Messages given to the device that the app has not yet acknowledged as transmitted. */
    public int outboxCount() {
        return outbox.size();
    }

    public void setPosition(double latitude, double longitude, int altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    /**
     * Bit 0: GPRS, with the five GPRS status characteristics; bits 1-2: comms board (0 Rev A/B,
     * 1 Rev C, 2 Griffin, 3 none). Set before connecting.
     */
    public void setFlags(int flags) {
        characteristics.get(FLAGS).setValue(new byte[]{(byte) flags});
        if ((flags & 1) != 0 && !characteristics.containsKey(GPRS_SIGNAL)) {
            for (UUID uuid : new UUID[]{GPRS_SIGNAL, GPRS_STATUS, GPRS_MSISDN, GPRS_SIM, GPRS_NETWORK}) {
                add(uuid, BluetoothGattCharacteristic.PROPERTY_READ, null);
            }
        }
    }

    /** 1: the messaging flag of this brand's devices (raw messages, channel 255). Set before connecting. */
    public void setFeature(int feature) {
        characteristics.get(FEATURE).setValue(new byte[]{(byte) feature});
    }

    /**
     * The GPRS modem's state, reported on the app's status request: network "name~MCC", status
     * (GprsStatus ordinal, -1 off), signal (0-31, 99 unknown), SIM and MSISDN.
     */
    public void setGprsStatus(String network, int status, int signal, String sim, String msisdn) {
        gprsNetwork = network;
        gprsStatus = status;
        gprsSignal = signal;
        gprsSim = sim;
        gprsMsisdn = msisdn;
    }

    /** Offers one of the device's one-byte settings (a DeviceParameters UUID), readable and writable. Set before connecting. */
    public BluetoothGattCharacteristic offerSetting(UUID uuid, int value) {
        add(uuid, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE, new byte[]{(byte) value});
        return characteristics.get(uuid);
    }

    /** A new battery level, announced with event 106 while connected. */
    public void setBattery(int percent) {
        characteristics.get(BATTERY).setValue(new byte[]{(byte) percent});
        if (gatt != null) {
            notifyEvent(EVENT_BATTERY);
        }
    }

    /** The letters of the generic alerts turned on, in order. */
    public String alertsRaised() {
        return alertsRaised.toString();
    }

    public int lockState() {
        return lockState;
    }

    public int pin() {
        return pin;
    }

    public byte[] file(String fileName) {
        return files.get(fileName);
    }

    public String address() {
        return address;
    }

    /*
     * GATT side
     */

    private void connected(BluetoothGatt newGatt) {
        gatt = newGatt;
        incoming.reset();
        pending.clear();
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new Link(app));
        shadowOf(newGatt).addDiscoverableService(service);
        for (BluetoothGattCharacteristic ch : characteristics.values()) {
            shadowOf(newGatt).allowCharacteristicNotification(ch);
        }
        shadowOf(newGatt).notifyConnection(address);
    }

    /** Passes every callback on to the app's callback; writes to the command characteristic are also read here. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
                pending.clear();
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            app.onCharacteristicRead(g, ch, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            app.onCharacteristicWrite(g, ch, status);
            if (status == BluetoothGatt.GATT_SUCCESS && ch.getUuid().equals(COMMAND)) {
                written(ch.getValue().clone());
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(g, descriptor, status);
        }
    }

    /** Queues a notification or indication; they reach the app one per main-looper turn. */
    private void notifyApp(UUID uuid, byte[] value) {
        pending.add(new Object[]{characteristics.get(uuid), value});
        if (!pumping) {
            pumping = true;
            handler.post(this::pump);
        }
    }

    private void pump() {
        Object[] next = pending.poll();
        if (next == null || gatt == null) {
            pumping = false;
            return;
        }
        BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) next[0];
        ch.setValue((byte[]) next[1]);
        app.onCharacteristicChanged(gatt, ch);
        // posted behind the app's own runnable for this value
        handler.post(this::pump);
    }

    private void notifyEvent(int event) {
        notifyApp(EVENT, new byte[]{(byte) (event >> 8), (byte) event});
    }

    /*
     * Command records: [len u16][cmd][mac 5][app][body...][CRC16], len = record size - 2
     */

    private void written(byte[] packet) {
        incoming.write(packet, 0, packet.length);
        byte[] buffer = incoming.toByteArray();
        int size = ((buffer[0] & 0xFF) << 8 | (buffer[1] & 0xFF)) + 2;
        if (buffer.length >= size) {
            // the rest of the last 20-byte write is padding
            incoming.reset();
            record(Arrays.copyOf(buffer, size));
        }
    }

    private void record(byte[] r) {
        int length = (r[0] & 0xFF) << 8 | (r[1] & 0xFF);
        int cmd = r[2] & 0xFF;
        byte[] mac = Arrays.copyOfRange(r, 3, 8);
        int app = r[8] & 0xFF;
        short id = length >= 11 ? (short) ((r[9] & 0xFF) << 8 | (r[10] & 0xFF)) : 0;
        switch (cmd) {
            case 1: { // SendMessage: app, raw, activation and status request records alike
                Kept message = new Kept(mac, app, id, Arrays.copyOfRange(r, 11, length));
                outbox.add(message);
                received.add(message.body);
                updateStatus();
                reply(cmd, mac, app, id, null);
                handler.postDelayed(() -> transmitted(message), TRANSMIT_DELAY_MS);
                break;
            }
            case 2: { // GetNext
                Kept next = null;
                for (Kept h : held) {
                    if (h.app == app) {
                        next = h;
                        break;
                    }
                }
                if (next != null) {
                    reply(cmd, mac, app, next.id, next.body);
                } else if (app == 0) {
                    // The app reads a framework reply's body as [application][function code] even
                    // for id 0; application 0 with code 0xFF is "none" (no function code matches).
                    reply(cmd, mac, app, 0, new byte[]{0, (byte) 0xFF});
                } else {
                    reply(cmd, mac, app, 0, null);
                }
                break;
            }
            case 3: // Delete
                for (Iterator<Kept> i = held.iterator(); i.hasNext(); ) {
                    Kept h = i.next();
                    if (h.app == app && h.id == id) {
                        i.remove();
                    }
                }
                reply(cmd, mac, app, id, null);
                break;
            case 4: // Acknowledge of a Transmitted status
                for (Iterator<Kept> i = outbox.iterator(); i.hasNext(); ) {
                    Kept k = i.next();
                    if (k.app == app && k.id == id && Arrays.equals(k.mac, mac)) {
                        i.remove();
                    }
                }
                updateStatus();
                reply(cmd, mac, app, id, null);
                break;
            case 6: // File segment: [name 12][00][offset u32][data]; no data closes the file
                fileSegment(r, length);
                reply(cmd, mac, app, 0, null);
                break;
            case 7: // Pin: [key][verifier]
                pin(id & 0xFFFF, (r[11] & 0xFF) << 8 | (r[12] & 0xFF));
                reply(cmd, mac, app, lockState, null);
                notifyEvent(EVENT_LOCK);
                break;
            case 8: // Action request: the reply carries the action in the id's high byte
                action(r[9] & 0xFF, mac, app);
                break;
            case 9: // Generic alert: [type, ordinal + 100][on], acknowledged with both bytes
                if (r[10] != 0) {
                    alertsRaised.append((char) ('A' + (r[9] & 0xFF) - 100));
                }
                reply(cmd, mac, app, id, null);
                break;
            case 10: // Serial dump
                reply(cmd, mac, app, 0, nmea().getBytes(StandardCharsets.US_ASCII));
                break;
            case 11: { // Set GPRS config: [key][n][value n]
                int n = r[10] & 0xFF;
                gprsConfig.put(r[9] & 0xFF, Arrays.copyOfRange(r, 11, 11 + n));
                reply(cmd, mac, app, 0, null);
                break;
            }
            case 12: { // Get GPRS config: TLV [key][n][value] right after the header, no id
                ByteArrayOutputStream tlv = new ByteArrayOutputStream();
                for (Map.Entry<Integer, byte[]> e : gprsConfig.entrySet()) {
                    tlv.write(e.getKey());
                    tlv.write(e.getValue().length);
                    tlv.write(e.getValue(), 0, e.getValue().length);
                }
                send(cmd, mac, app, tlv.toByteArray());
                break;
            }
            default: // Internal and anything else: acknowledged with its first two body bytes
                reply(cmd, mac, app, id, null);
        }
    }

    private void pin(int key, int verifier) {
        if (key != pin) {
            lockState = INCORRECT_PIN;
        } else if (verifier == key) {
            lockState = UNLOCKED;
        } else {
            // the current PIN followed by a new one: the new PIN is kept and the device stays
            // unlocked (the app holds itself Locked meanwhile and waits for this update)
            pin = verifier;
            lockState = UNLOCKED;
        }
        characteristics.get(LOCK).setValue(new byte[]{(byte) lockState});
    }

    private void action(int action, byte[] mac, int app) {
        reply(8, mac, app, action << 8, null);
        if (action == 4) {
            // UpdateMessageStatus: statuses the app has not acknowledged yet are indicated again
            for (Kept k : outbox) {
                if (k.transmitted && k.app == app) {
                    indicateTransmitted(k);
                }
            }
        } else if (action == 5 || action == 6) {
            // PosLastKnown / PosUpdate: a fix now, at the kept position
            characteristics.get(LOCATION).setValue(location());
            notifyEvent(EVENT_LOCATION);
        } else if (action == 13 && characteristics.containsKey(GPRS_SIGNAL)) {
            // GprsUpdate: the modem's state into the status characteristics, then event 231
            characteristics.get(GPRS_NETWORK).setValue(gprsNetwork.getBytes(StandardCharsets.ISO_8859_1));
            characteristics.get(GPRS_STATUS).setValue(new byte[]{(byte) gprsStatus});
            characteristics.get(GPRS_SIGNAL).setValue(new byte[]{(byte) gprsSignal});
            characteristics.get(GPRS_SIM).setValue(gprsSim.getBytes(StandardCharsets.ISO_8859_1));
            characteristics.get(GPRS_MSISDN).setValue(gprsMsisdn.getBytes(StandardCharsets.ISO_8859_1));
            notifyEvent(EVENT_GPRS);
        }
        // Battery (7): the app reads the battery characteristic after the reply. The rest
        // (alert, manual, install, mailbox check, shipping, beep, ...) need only the reply here.
    }

    private void transmitted(Kept message) {
        if (outbox.contains(message)) {
            message.transmitted = true;
            indicateTransmitted(message);
        }
    }

    private void indicateTransmitted(Kept k) {
        if (gatt != null) {
            notifyApp(OUTBOX, ByteBuffer.allocate(8).put(k.mac).put((byte) k.app).putShort(k.id).array());
        }
    }

    private void updateStatus() {
        characteristics.get(STATUS).setValue(new byte[]{(byte) outbox.size()});
    }

    private void fileSegment(byte[] r, int length) {
        String fileName = new String(r, 9, 12, StandardCharsets.US_ASCII).replace("\u0000", "");
        int offset = ByteBuffer.wrap(r, 22, 4).getInt();
        ByteArrayOutputStream file = partialFiles.get(fileName);
        if (file == null || offset == 0) {
            file = new ByteArrayOutputStream();
            partialFiles.put(fileName, file);
        }
        if (length > 26) {
            file.write(r, 26, length - 26);
        } else {
            files.put(fileName, file.toByteArray());
            partialFiles.remove(fileName);
        }
    }

    /** A reply with a message id: [len][cmd][mac][app][id][body][CRC]. */
    private void reply(int cmd, byte[] mac, int app, int id, byte[] body) {
        ByteBuffer rest = ByteBuffer.allocate(2 + (body == null ? 0 : body.length));
        rest.putShort((short) id);
        if (body != null) {
            rest.put(body);
        }
        send(cmd, mac, app, rest.array());
    }

    private void send(int cmd, byte[] mac, int app, byte[] rest) {
        int length = 9 + rest.length;
        ByteBuffer record = ByteBuffer.allocate(length + 2);
        record.putShort((short) length).put((byte) cmd).put(mac).put((byte) app).put(rest);
        record.putShort(crc16(record.array(), length));
        notifyApp(INBOX, record.array());
    }

    /** CRC-16/XMODEM (poly 0x1021, init 0). */
    static short crc16(byte[] data, int size) {
        int crc = 0;
        for (int i = 0; i < size; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return (short) crc;
    }

    /*
     * Position
     */

    /**
     * Legacy 16-byte layout, fields high bit first: latitude+90 (25 bits, 1e-5 deg),
     * longitude+180 (26), second of day (17), battery (7), bearing (9), speed (10),
     * altitude (14, two's complement), temperature (11, (t+40)*10), day of year (9).
     */
    private byte[] location() {
        Calendar now = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        int battery = characteristics.get(BATTERY).getValue()[0];
        long[][] fields = {
                {Math.round((latitude + 90) * 100000), 25}, {Math.round((longitude + 180) * 100000), 26},
                {second, 17}, {battery, 7}, {0, 9}, {0, 10}, {altitude & 0x3FFF, 14},
                {(20 + 40) * 10, 11}, {now.get(Calendar.DAY_OF_YEAR), 9}};
        byte[] out = new byte[16];
        int bit = 0;
        for (long[] field : fields) {
            for (int i = (int) field[1] - 1; i >= 0; i--, bit++) {
                if (((field[0] >> i) & 1) != 0) {
                    out[bit / 8] |= (byte) (0x80 >> (bit % 8));
                }
            }
        }
        return out;
    }

    /** One GGA sentence for the kept position, the device's serial output. */
    private String nmea() {
        Calendar now = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        double lat = Math.abs(latitude), lon = Math.abs(longitude);
        String body = String.format(java.util.Locale.ROOT, "GPGGA,%02d%02d%02d.00,%02d%07.4f,%s,%03d%07.4f,%s,1,08,1.0,%d.0,M,0.0,M,,",
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND),
                (int) lat, (lat - (int) lat) * 60, latitude < 0 ? "S" : "N",
                (int) lon, (lon - (int) lon) * 60, longitude < 0 ? "W" : "E", altitude);
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format("$%s*%02X\r\n", body, sum);
    }
}
