package uk.vallaren.connect.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.vallaren.connect.CoreTestState;
import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.stubs.MessengerDeviceStandIn;

/**
 * The start screens, each through the screens as the app joins them, with the device stand-in
 * (stubs/). The application key check stays in force: where the app would pass it, the test sets
 * the state a passed check leaves (StandInRig.join, CoreTestState.passedKeyCheck).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartScreensTest extends StandInRig {



    @Test
    public void helloOpensWizardWhenUnpairedAndHomeWhenPaired() {
        // Nothing is saved yet, so Hello's next started activity is Wizard.
        Hello hello = Robolectric.buildActivity(Hello.class).setup().get();
        assertEquals(Wizard.class.getName(), shadowOf(hello).getNextStartedActivity().getComponent().getClassName());

        // Saving the device's address and PIN in normal mode counts as paired, so a fresh Hello
        // goes to Home instead.
        messenger.saveSettings(device.address(), PIN, "YB3 Stand-in", "", MessengerMessageMode.MessengerMessageModeNormal);
        hello = Robolectric.buildActivity(Hello.class).setup().get();
        assertEquals(Home.class.getName(), shadowOf(hello).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wizardListsTheScannedDevicesSortedAsChosen() throws Exception {
        // Wizard.onStart registers the wizard and calls the key check; the test registers it and
        // sets what a passed check leaves, then does what the check's ReadyListenerTask does.
        Wizard wizard = Robolectric.buildActivity(Wizard.class).create().get();
        // Only create() ran, so onStart did not; the weak references and the passed-check state
        // stand in for what it would set up.
        manager.scanListener = new WeakReference<>(wizard);
        manager.connectionListener = new WeakReference<>(wizard);
        CoreTestState.passedKeyCheck(manager, StandInRig.APP_ID);
        wizard.onReady();

        // Address, name and signal strength for four devices; the fourth name lacks the prefix the
        // others share, so it must not be listed.
        String[][] found = {{"00:07:80:5A:71:03", "I360R Charlie", "-60"}, {"00:07:80:5A:71:01", "I360R Alpha", "-80"},
                {"00:07:80:5A:71:02", "I360R Bravo", "-40"}, {"00:07:80:5A:71:04", "YB3 Other", "-30"}};
        for (String[] d : found) {
            // Advertising reports each device to the scan; signal strengths arrive with the second
            // sighting below.
            new MessengerDeviceStandIn(d[0], d[1], "YB3 3.06.00", "300234010000001", PIN).advertise();
        }
        StandInRig.idle();
        // a second sighting of each reports its signal strength
        BluetoothAdapter adapter = ((BluetoothManager) wizard.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        for (String[] d : found) {
            BluetoothDevice again = adapter.getRemoteDevice(d[0]);
            shadowOf(again).setName(d[1]);
            // Every registered LE scan callback is handed the device again with the table's signal
            // value, as a repeat sighting would be.
            for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
                callback.onLeScan(again, Integer.parseInt(d[2]), new byte[0]);
            }
        }
        StandInRig.idle();

        // this brand lists only I360R devices
        ListView list = (ListView) wizard.findViewById(R.id.devices);
        // Three of four are listed, since the non-matching name is filtered out.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.sortMode).getVisibility());

        ((RadioButton) wizard.findViewById(R.id.sortName)).performClick();
        assertEquals("I360R Alpha,I360R Bravo,I360R Charlie", rows(list));
        ((RadioButton) wizard.findViewById(R.id.sortSignal)).performClick();
        // By signal the strongest comes first: -40, then -60, then -80, which gives Bravo,
        // Charlie, Alpha.
        assertEquals("I360R Bravo,I360R Charlie,I360R Alpha", rows(list));
    }

    @Test
    public void homeShowsItsTabsWithUnreadAndQueuedCounts() throws Exception {
        device.holdMessage(StandInRig.APP_ID, payload("First"));
        device.holdMessage(StandInRig.APP_ID, payload("Second"));
        StandInRig.join(manager, messenger, device, PIN);
        assertEquals(2, messenger.getInboxMessages().size());
        // one read, as opening it from the Inbox marks it
        messenger.getInboxMessages().get(0).setReadStatus(MessageReadStatus.MessageReadStatusRead);
        // One unread of two gives the Inbox badge 1; this queued message gives the Outbox badge 1,
        // and idling lets the send reach the outbox.
        messenger.sendMessage("Waiting", contacts("home@example.org"));
        StandInRig.idle();

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The labels and badges read below are child views of the real TabWidget, which the
        // RealTabHost shadows make present.
        TabWidget tabs = ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget();
        assertEquals("My Device", tabLabel(tabs, 0));
        assertEquals("Inbox", tabLabel(tabs, 1));
        assertEquals("Outbox", tabLabel(tabs, 2));
        // Badges are indexed like tabs, 1 for Inbox and 2 for Outbox; the Inbox badge must be
        // visible, not only set.
        assertEquals("1", badge(tabs, 1).getText().toString());
        assertEquals(View.VISIBLE, badge(tabs, 1).getVisibility());
        assertEquals("1", badge(tabs, 2).getText().toString());
    }

    @Test
    public void unlockRefusesAnEmptyOrWrongPinAndUnlocksWithTheRightOne() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        Unlock unlock = Robolectric.buildActivity(Unlock.class).setup().get();
        EditText pin = (EditText) unlock.findViewById(R.id.pinfield);
        Button button = (Button) unlock.findViewById(R.id.unlockButton);

        // With the field empty the click is refused at once with an Invalid PIN dialog, which is
        // dismissed before the next attempt.
        button.performClick();
        assertEquals("Invalid PIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Unlike the empty case, this PIN needs the looper idled before its dialog is checked; the
        // manager stays locked and the screen stays open.
        pin.setText("1111");
        button.performClick();
        StandInRig.idle();
        assertEquals("Invalid PIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(manager.isLocked());
        assertFalse(unlock.isFinishing());

        // The right PIN unlocks the manager and finishes the screen.
        pin.setText(Integer.toString(PIN));
        button.performClick();
        StandInRig.idle();
        assertTrue(manager.isUnlocked());
        assertTrue(unlock.isFinishing());

        // the device link drops while the screen is open: it closes
        Unlock again = Robolectric.buildActivity(Unlock.class).setup().get();
        // The action string must match what Unlock listens for; sent from the application, it
        // reaches the screen once the looper idles.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("uk.vallaren.connect.TMDisconnectNotification"));
        StandInRig.idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void changePinRefusesMismatchedPinsAndSendsAGoodOne() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        messenger.setPin(PIN);
        StandInRig.idle();
        ActivityController<ChangePin> controller = Robolectric.buildActivity(ChangePin.class).setup();
        ChangePin changePin = controller.get();
        EditText pin1 = (EditText) changePin.findViewById(R.id.pin1);
        EditText pin2 = (EditText) changePin.findViewById(R.id.pin2);

        pin1.setText("1234");
        pin2.setText("1235");
        changePin.findViewById(R.id.changePin).performClick();
        StandInRig.idle();
        // Mismatched entries are refused with this dialog and nothing reaches the device, whose
        // PIN stays PIN.
        assertEquals("Your PIN should be between 0001 and 9999, please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(PIN, device.pin());

        // the user leaves the screen and comes back to it
        controller.pause().stop().restart().start().resume();
        pin1.setText("2468");
        pin2.setText("2468");
        changePin.findViewById(R.id.changePin).performClick();
        // The progress dialog is shown at once on click, before idling lets the change reach the
        // device.
        assertEquals("Updating PIN, this may take a moment...",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        StandInRig.idle();
        // After idling, both the device and the messenger hold 2468, and the success dialog has
        // replaced the progress one.
        assertEquals(2468, device.pin());
        assertEquals(2468, messenger.pin);
        assertEquals("Your PIN has been updated.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void inboxDeleteRemovesTheMessage() throws Exception {
        device.holdMessage(StandInRig.APP_ID, payload("Delete me"));
        StandInRig.join(manager, messenger, device, PIN);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("INBOX");
        StandInRig.idle();
        ListView list = (ListView) home.getSupportFragmentManager().findFragmentByTag("INBOX").getView().findViewById(R.id.messages);
        assertEquals(1, list.getAdapter().getCount());

        // Swiping the only row asks for confirmation in a dialog titled Inbox; the positive button
        // carries out the delete.
        StandInRig.swipeAway(list, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Inbox", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInRig.idle();

        assertEquals(0, list.getAdapter().getCount());
        assertTrue(messenger.getInboxMessages().isEmpty());
        // and from the database
        TigerMessenger.initialize(RuntimeEnvironment.getApplication());
        assertTrue(TigerMessenger.getInstance().getInboxMessages().isEmpty());
    }

    @Test
    public void myDeviceActionsOpenTheirScreens() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        messenger.setPin(PIN);
        StandInRig.idle();

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        StandInRig.idle();
        // Rows are counted from 1 here, so opens[row - 1] pairs row 1 with Compose and row 5 with
        // Help.
        ListView actions = (ListView) home.getSupportFragmentManager().findFragmentByTag("DEVICE").getView().findViewById(R.id.actions);
        // this brand, connected: Send Message, Disconnect, Configure, Advanced, About
        Class<?>[] opens = {Compose.class, null, Settings.class, Advanced.class, Help.class};
        for (int row = 1; row <= opens.length; row++) {
            // The null entry is Disconnect, which opens no screen and is not tapped, so the later
            // rows are checked on the still-connected list.
            if (opens[row - 1] == null) {
                continue;
            }
            tap(actions, row);
            assertEquals(opens[row - 1].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void reconnectFromMyDeviceUnlocksWithTheSavedPinOrRoutesToUnlock() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        StandInRig.idle();
        MyDevice myDevice = (MyDevice) home.getSupportFragmentManager().findFragmentByTag("DEVICE");
        ListView actions = (ListView) myDevice.getView().findViewById(R.id.actions);

        // connected: row 2 is Disconnect; then row 1 is Connect
        tap(actions, 2);
        StandInRig.idle();
        // join saved the PIN, so reconnecting through Connect unlocks without asking and the
        // progress dialog is cleared.
        reconnect(myDevice, actions, 1);
        assertNull(myDevice.progressDialog);
        assertTrue(manager.isUnlocked());

        // no PIN saved, as Wizard pairs: Configure (row 3) connects, then routes to Unlock
        tap(actions, 2);
        StandInRig.idle();
        messenger.saveSettings(device.address(), (short) 0, "YB3 Stand-in", "", MessengerMessageMode.MessengerMessageModeNormal);
        // With these settings saved, connecting through Configure leaves the manager locked and
        // sends the user to Unlock.
        reconnect(myDevice, actions, 3);
        assertNull(myDevice.progressDialog);
        assertTrue(manager.isLocked());
        assertEquals(Unlock.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }

    /**
     * The row shows the connecting dialog and calls the key check, which refuses the empty key;
     * the test goes on as a passed check does (StandInRig.join).
     */
    private void reconnect(MyDevice myDevice, ListView actions, int row) throws Exception {
        // The tap must throw from the key check with the connecting dialog already showing; a
        // normal return fails the test.
        try {
            tap(actions, row);
            fail("the key check passed");
        } catch (RuntimeException refused) {
            assertTrue(myDevice.progressDialog.isShowing());
        }
        // The passed-check state is then set and the messenger, not the screen, receives onReady,
        // after which idling finishes the connection.
        CoreTestState.passedKeyCheck(manager, StandInRig.APP_ID);
        messenger.onReady();
        StandInRig.idle();
    }

    private static String rows(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter, so the order read is the adapter's
            // order after the last sort.
            View row = list.getAdapter().getView(i, null, list);
            names.append(i > 0 ? "," : "").append(((TextView) row.findViewById(R.id.deviceName)).getText());
        }
        return names.toString();
    }

    private static String tabLabel(TabWidget tabs, int index) {
        // Reads the label view inside the tab indicator at that index.
        return ((TextView) tabs.getChildTabViewAt(index).findViewById(R.id.label)).getText().toString();
    }

    /** Home reads the badge as the tab view's third child. */
    private static TextView badge(TabWidget tabs, int index) {
        // The cast expects the indicator root to be a RelativeLayout; any other indicator layout
        // makes this fail with a ClassCastException.
        return (TextView) ((RelativeLayout) tabs.getChildAt(index)).getChildAt(2);
    }
}
