package uk.vallaren.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.listener.ReportListener;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.types.ConnectionState;
import uk.vallaren.stubs.MessengerDeviceStandIn;
import uk.vallaren.stubs.ServiceStandIn;

/**
 * Test support for the stand-ins in stubs/: the HTTP server with the app pointed at it, the main
 * looper, and the way the app joins the device stand-in. The singletons BleDeviceManager and
 * TigerMessenger are fresh per test (TestMessengerApplication); RequestManager's is cleared here.
 * As a base class it gives each test the services, the app's singletons and a device stand-in.
 */
public abstract class StandInRig {
    /** The application id a passed key check would leave; the device only ever sees this byte. */
    public static final short APP_ID = 7;
    protected static final short PIN = 4321;

    /**
     * These fields are set again before every test, so none of them carries state from one test
     * into the next.
     */
    protected BleDeviceManager manager;
    protected TigerMessenger messenger;
    protected MessengerDeviceStandIn device;
    protected ServiceStandIn services;

    @Before
    public void startStandIns() throws Exception {
        // Services go first, so the host property is set and RequestManager is cleared before
        // anything in the test can make a RequestManager.
        services = startServices();
        manager = BleDeviceManager.getInstance();
        messenger = TigerMessenger.getInstance();
        device = new MessengerDeviceStandIn(PIN);
    }

    @After
    public void stopStandIns() throws Exception {
        // The manager, messenger and device need no teardown here; the test application clears the
        // singletons when the next test starts.
        stopServices(services);
    }

    public static boolean broadcastSent(String action) {
        // This scans every broadcast Robolectric has recorded for the application in this test, so
        // one sent earlier in the test still counts. The action must not be null, since it is the
        // receiver of equals; intents without an action simply never match.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Starts the server on a free port and points the app's service hosts at it. */
    public static ServiceStandIn startServices() throws Exception {
        // The stubdata resource must exist on the test classpath as a real directory, because
        // getResource and then toURI into a File only works when the resource is on disk.
        File data = new File(StandInRig.class.getClassLoader().getResource("stubdata").toURI());
        ServiceStandIn services = new ServiceStandIn(0, data);
        // The property must be set before clearRequestManager, because the next RequestManager
        // instance reads the host when it is created.
        System.setProperty(RequestManager.SERVICE_HOST, services.url());
        clearRequestManager();
        return services;
    }

    public static void stopServices(ServiceStandIn services) throws Exception {
        // RequestManager is cleared first so its Volley queue is stopped before the server goes
        // away; then the property is removed and the server stopped.
        clearRequestManager();
        System.clearProperty(RequestManager.SERVICE_HOST);
        services.stop();
    }

    /** RequestManager reads the setting when its single instance is made; a test makes it anew. */
    private static void clearRequestManager() throws Exception {
        // The private field names instance and queue are looked up by string. Renaming either
        // field in RequestManager makes this throw NoSuchFieldException at run time.
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        RequestManager old = (RequestManager) instance.get(null);
        // On the first call no instance exists yet, so there is no queue to stop.
        if (old != null) {
            Field queue = RequestManager.class.getDeclaredField("queue");
            queue.setAccessible(true);
            ((com.android.volley.RequestQueue) queue.get(old)).stop();
        }
        // With the field null, the next getInstance builds a RequestManager that reads the current
        // property.
        instance.set(null, null);
    }

    public static void idle() {
        // This runs every task already due on the paused main looper without moving its clock, so
        // delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // This moves the looper clock forward by millis and runs each delayed task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drags the list's row across the list, then the slide-out and collapse run. */
    public static void swipeAway(ListView list, int position) {
        swipe(list, position);
        // Two seconds of looper time are taken as enough for both the slide-out and the collapse
        // to finish.
        idleFor(2000);
    }

    /** A finger drags the list's row across the list; the slide-out starts on the next idle. */
    public static void swipe(ListView list, int position) {
        // getChildAt counts visible children, so position is a row on screen, not an adapter
        // index. Out of range, it returns null and the next line throws.
        View row = list.getChildAt(position);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        float y = at[1] + row.getHeight() / 2f;
        // The touch starts 10 px in from the row's left edge, at its vertical middle.
        float x = at[0] + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move covers half the list width in 50 ms, and the lift comes at 0.9 width after 100
        // ms. For a 1000 px list starting at x 0, the finger goes 10, then 510, then 910.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + list.getWidth() * 0.9f, y, 0));
    }

    /** Volley answers on its own threads and delivers on the main looper: idle until done. */
    public static void awaitHttp(BooleanSupplier done) throws InterruptedException {
        // The 20 second deadline is real time. Each pass idles the main looper so Volley responses
        // posted there are delivered, then sleeps 20 ms so the network threads can progress.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (System.nanoTime() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reaching the deadline fails the test; it does not return quietly.
        fail("no answer from the service stand-in");
    }

    public static ArrayList<MessageContact> contacts(String... addresses) {
        ArrayList<MessageContact> list = new ArrayList<>();
        for (String address : addresses) {
            // Each address is used as both the contact's name and its address, with the email
            // contact type.
            list.add(new MessageContact(address, address, TextMessageContactType.TextMessageContactTypeEmail));
        }
        return list;
    }

    /** The body of a message for the app, as the device holds it. */
    public static byte[] payload(String text) {
        // The message is addressed to one contact, with its length given as text.length() in chars
        // and the first MessageEncoding value. Only the data of its first part is returned.
        return ((MessagePart) new TextMessage(text, contacts("me@example.org"), (short) text.length(),
                MessageEncoding.copyValues()[0]).getParts().get(0)).getData();
    }

    /**
     * Joins the device as the app does: Wizard scans and the device is found, its address and PIN
     * are saved (TigerMessenger.saveSettings), then TigerMessenger.onReady connects to it.
     *
     * The application key check stays in force and is not called: the test sets what
     * TigerMessenger.connect() registers before it (the listeners) and the state that
     * BleDeviceManager.selectApplication leaves after a match (appId, characteristics, sendQueue,
     * inboxAssembler, state Ready; CoreTestState.passedKeyCheck), and then does what the
     * ReadyListenerTask it posts does: TigerMessenger.onReady().
     */
    public static void join(BleDeviceManager manager, TigerMessenger messenger, MessengerDeviceStandIn device, short pin) throws Exception {
        // Joins in normal message mode.
        join(manager, messenger, device, pin, MessengerMessageMode.MessengerMessageModeNormal);
    }

    /** As above, saving the message mode as Wizard does for a brand (raw for this one). */
    public static void join(BleDeviceManager manager, TigerMessenger messenger, MessengerDeviceStandIn device, short pin,
                            MessengerMessageMode mode) throws Exception {
        // These are the four listeners connect() registers. They are held weakly, which works
        // because the messenger singleton is kept alive by the test's field.
        manager.connectionListener = new WeakReference<>(messenger);
        manager.messageListener = new WeakReference<>(messenger);
        manager.activationListener = new WeakReference<>(messenger);
        manager.settingsListener = new WeakReference<>(messenger);
        // This sets the state a matching key check leaves, so selectApplication never has to run.
        CoreTestState.passedKeyCheck(manager, APP_ID);
        manager.setConnectionState(ConnectionState.R7ConnectionStateReady);

        // The anonymous listener can only capture effectively final locals, so it reports the
        // address and name through this array.
        final String[] found = new String[2];
        ReportListener wizard = new ReportListener() {
            public void onDeviceFound(String address, String name) {
                found[0] = address;
                found[1] = name;
            }

            public void onDeviceSignal(String address, String name, int rssi) {
            }
        };
        // The manager holds the scan listener only weakly, so the local wizard plus the
        // reachabilityFence below keep it alive until the scan result has been delivered. Without
        // them, garbage collection could clear the reference and onDeviceFound would never be
        // called.
        manager.scanListener = new WeakReference<>(wizard);
        manager.startScan(true);
        device.advertise();
        // The device's advertisement reaches onDeviceFound only once the main looper is idled.
        idle();
        // If the scan reported nothing, found[0] is still null and this assertion fails.
        assertEquals(device.address(), found[0]);
        java.lang.ref.Reference.reachabilityFence(wizard);
        manager.stopScanAndReady();

        // The found address and name are saved just as Wizard saves them, so onReady connects to
        // this device.
        messenger.saveSettings(found[0], pin, found[1], "", mode);
        messenger.onReady();
        // Idling lets the connect work that onReady posted actually run before join returns.
        idle();
    }
}
