package uk.vallaren.connect.messenger.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.model.ContactOption;
import uk.vallaren.stubs.MessengerDeviceStandIn;

/**
 * The device screens (Settings, EditParameter, Gprs, Advanced, Alertz, NmeaSpy, FirmwareUpdate, Help), one
 * job each, through the screens as the app joins them, with the device and service stand-ins
 * (stubs/). The application key check stays in force: StandInRig.join sets the state a passed
 * check leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends StandInRig {

    /** The tracking status setting (DeviceParameters): 0 Off, 1 On. */
    private static final UUID TRACKING_STATUS = UUID.fromString("639e1d0d-121d-43cb-94cf-aedba3907919");


    /** Joins the device and unlocks it with its PIN. */
    private void joinUnlocked(MessengerDeviceStandIn device) throws Exception {
        // join leaves the device connected but locked. setPin then sends the PIN, and the idle
        // lets the device's answer arrive before the unlock is asserted.
        StandInRig.join(manager, messenger, device, PIN);
        messenger.setPin(PIN);
        StandInRig.idle();
        assertTrue(manager.isUnlocked());
    }

    private static String dialogMessage() {
        // This reads the latest dialog Robolectric saw; if no dialog was shown, the lookup gives
        // null and this throws.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String childValue(ExpandableListView list, int group, int child) {
        // The child view is built fresh from the adapter with no convertView, so the row can be
        // read whether or not the group is expanded on screen.
        return ((TextView) list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void aSettingChangedInEditParameterIsWrittenToTheDeviceAndShowsInSettings() throws Exception {
        MessengerDeviceStandIn device = new MessengerDeviceStandIn(PIN);
        BluetoothGattCharacteristic trackingStatus = device.offerSetting(TRACKING_STATUS, 0);
        joinUnlocked(device);

        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        // A second of looper time lets Settings read its settings from the device.
        StandInRig.idleFor(1000);
        int row = 0;
        ArrayList<Device> tracking = settings.groupValues.get(0);
        // Group 0 holds the tracking settings; this loop finds the row of the tracking status, and
        // runs past the end with an exception if that row is absent.
        while (tracking.get(row).getId() != GenericDeviceParameter.R7GenericDeviceParameterTrackingStatus.ordinal()) {
            row++;
        }
        assertEquals("Off", childValue(settings.settingsList, 0, row));

        settings.settingsList.expandGroup(0);
        // With group 0 expanded, its header takes flat position 0, so child row maps to flat
        // position 1 + row.
        settings.settingsList.performItemClick(null, 1 + row, 0);
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(EditParameter.class.getName(), edit.getComponent().getClassName());

        EditParameter editParameter = Robolectric.buildActivity(EditParameter.class, edit).setup().get();
        ListView options = (ListView) editParameter.findViewById(R.id.options);
        // indexOf(1) boxes 1 to an Integer and finds where the On key sits among the option rows.
        // For keys [0, 1], on is 1.
        int on = editParameter.characteristic.getKeys().indexOf(1);
        options.performItemClick(options.getAdapter().getView(on, null, options), on, 0);
        StandInRig.idle();
        assertArrayEquals(new byte[]{1}, trackingStatus.getValue());

        // back on Settings, which reads the settings from the device again as it starts
        editParameter.onBackPressed();
        // The full pause-to-resume cycle makes Settings start again, and so read the value back
        // from the device.
        controller.pause().stop().restart().start().resume();
        StandInRig.idleFor(1000);
        assertEquals("On", childValue(settings.settingsList, 0, row));
    }

    /** A Griffin, the family with GPRS and the NMEA (serial dump) interface. */
    private static MessengerDeviceStandIn griffin() {
        // Built with the default address, a name, a firmware string, an identifier and the PIN.
        return new MessengerDeviceStandIn(MessengerDeviceStandIn.DEFAULT_ADDRESS, "GF Stand-in", "GF 1.10.00", "300234010000001", PIN);
    }

    @Test
    public void aGprsConfigValueIsSentAndReadBackAndACharacterTheCodeCannotSendIsRefused() throws Exception {
        MessengerDeviceStandIn device = griffin();
        device.setFlags(1 | 3 << 1); // GPRS, no comms board
        joinUnlocked(device);

        ActivityController<Gprs> controller = Robolectric.buildActivity(Gprs.class).setup();
        Gprs gprs = controller.get();
        StandInRig.idle();
        // Three groups appear for this device; group 2 holds the config values, and an unset value
        // shows as ---.
        assertEquals(3, gprs.gprsAdapter.getGroupCount());
        assertEquals("---", childValue(gprs.gprsList, 2, 0));

        // the first config value, edited in its text dialog and sent with Update
        gprs.gprsList.expandGroup(2);
        // Groups 0 and 1 come before group 2 in the flat list, so the position is computed from
        // the packed child position, not counted by hand.
        int flat = gprs.gprsList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        gprs.gprsList.performItemClick(null, flat, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.accessoryValue)).setText("internet.example");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInRig.idle();

        // read back from the device when the screen comes back
        gprs.configValues.clear();
        // The screen's cached values are cleared first, so the row can only show what the restart
        // reads back from the device.
        controller.pause().stop().restart().start().resume();
        StandInRig.idle();
        assertEquals("internet.example", childValue(gprs.gprsList, 2, 0));

        // a character US-ASCII cannot hold is not sent: the device gets '?' in its place
        gprs.gprsList.performItemClick(null, flat, 0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.accessoryValue)).setText("m\u00f8bil");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInRig.idle();
        gprs.configValues.clear();
        controller.pause().stop().restart().start().resume();
        StandInRig.idle();
        // The o-with-stroke is one character US-ASCII cannot hold, so only that character is
        // replaced, and the rest of the text is kept.
        assertEquals("m?bil", childValue(gprs.gprsList, 2, 0));
    }

    @Test
    public void gprsStatusRowsShowWhatTheDeviceReports() throws Exception {
        MessengerDeviceStandIn device = griffin();
        device.setFlags(1 | 3 << 1); // GPRS, no comms board
        device.setGprsStatus("Vodafone UK~234", 3, 17, "8944100000000000001", " 447700900123 ");
        joinUnlocked(device);

        Gprs gprs = Robolectric.buildActivity(Gprs.class).setup().get();
        StandInRig.idle();
        // network, status, signal, SIM, MSISDN
        String[] shown = {"Vodafone UK [United Kingdom]", "GSM/EDGE", "|||", "8944100000000000001", "447700900123"};
        // Rows are compared in order. The text after the tilde comes back as a bracketed country
        // name, and the spaces around the MSISDN are trimmed.
        for (int row = 0; row < shown.length; row++) {
            assertEquals(shown[row], childValue(gprs.gprsList, 0, row));
        }
    }

    @Test
    public void anAdvancedActionReachesTheDevice() throws Exception {
        joinUnlocked(new MessengerDeviceStandIn(PIN));

        Advanced advanced = Robolectric.buildActivity(Advanced.class).setup().get();
        // The list position equals the index in actionItems, so it serves both for building the
        // row view and for the click.
        int position = advanced.actionItems.indexOf(advanced.sendPositionItem);
        assertEquals("Send Position", ((ContactOption) advanced.actionItems.get(position)).getText());
        advanced.actionList.performItemClick(advanced.actionList.getAdapter().getView(position, null, advanced.actionList), position, 0);
        // the device's answer to the request comes back as the command-sent notice
        StandInRig.idle();
        // The subtitle shows the notice only after the idle has delivered the device's answer.
        assertEquals("Request sent", advanced.getActionBar().getSubtitle().toString());
    }

    @Test
    public void alertsIsListedWhereTheFirmwareHasThemAndARowSendsThatAlert() throws Exception {
        // YB3 firmware below 3.03.03 has no generic alerts
        joinUnlocked(new MessengerDeviceStandIn("00:07:80:5A:71:09", "YB3 Older", "YB3 3.03.00", "300234010000009", PIN));
        Advanced advanced = Robolectric.buildActivity(Advanced.class).setup().get();
        // An index of -1 means the alerts item was never added to the list for this firmware.
        assertEquals(-1, advanced.actionItems.indexOf(advanced.alertsItem));
        // The first device is let go, and the idle lets the disconnect finish before the next
        // join.
        manager.disconnect();
        StandInRig.idle();

        joinUnlocked(device);
        advanced = Robolectric.buildActivity(Advanced.class).setup().get();
        advanced.actionList.performItemClick(null, advanced.actionItems.indexOf(advanced.alertsItem), 0);
        Intent open = shadowOf(advanced).getNextStartedActivity();
        assertEquals(AlertzActivity.class.getName(), open.getComponent().getClassName());

        AlertzActivity alertz = Robolectric.buildActivity(AlertzActivity.class, open).setup().get();
        ((ListView) alertz.findViewById(R.id.alertz)).performItemClick(null, 2, 0);
        StandInRig.idle();
        // alertsRaised reports what the device received from the row at position 2.
        assertEquals("C", device.alertsRaised());
        assertEquals("Your alert has been requested", dialogMessage());
    }

    @Test
    public void nmeaDataShowsInNmeaSpyAlsoAfterTheScreenComesBack() throws Exception {
        MessengerDeviceStandIn device = griffin();
        device.setFlags(0); // comms board Rev A/B
        joinUnlocked(device);

        Advanced advanced = Robolectric.buildActivity(Advanced.class).setup().get();
        int spy = advanced.actionItems.indexOf(advanced.nmeaSpyItem);
        advanced.actionList.performItemClick(null, spy, 0);
        Intent open = shadowOf(advanced).getNextStartedActivity();
        assertEquals(NmeaSpy.class.getName(), open.getComponent().getClassName());

        ActivityController<NmeaSpy> controller = Robolectric.buildActivity(NmeaSpy.class, open).setup();
        NmeaSpy nmeaSpy = controller.get();
        TextView debug = (TextView) nmeaSpy.findViewById(R.id.debug);
        // The screen is cycled before the request, so the NMEA data must still reach it after it
        // comes back.
        controller.pause().stop().restart().start().resume();
        shadowOf(nmeaSpy).clickMenuItem(R.id.nmea_request);
        // Requesting is shown at once; the NMEA sentence replaces it only after the looper runs
        // the device's reply.
        assertEquals("Requesting", debug.getText().toString());
        StandInRig.idle();
        assertTrue(debug.getText().toString(), debug.getText().toString().startsWith("$GPGGA,"));
    }

    @Test
    public void newerFirmwareIsDownloadedAndInstalled() throws Exception {
        MessengerDeviceStandIn device = new MessengerDeviceStandIn(PIN);
        joinUnlocked(device);

        FirmwareUpdate firmware = Robolectric.buildActivity(FirmwareUpdate.class).setup().get();
        shadowOf(firmware).clickMenuItem(R.id.update);
        // The wait ends when one URL is still pending, the download buffer has been handed over
        // and emptied, and the device holds YB3.BIN.
        StandInRig.awaitHttp(() -> firmware.pendingUrls.size() == 1 && firmware.fileBytes.isEmpty() && device.file("YB3.BIN") != null);
        assertEquals("Downloaded YB3.BIN", firmware.statusText.getText().toString());

        File served = new File(getClass().getClassLoader().getResource("stubdata/firmware/3.07.00/YB3.BIN").toURI());
        // The file on the device must match, byte for byte, the one served from the 3.07.00
        // directory in stubdata.
        assertArrayEquals(Files.readAllBytes(served.toPath()), device.file("YB3.BIN"));
        assertEquals("Installing Updates", firmware.progressStatusText.getText().toString());

        // the install request, then the device is let go
        StandInRig.idleFor(2000);
        assertEquals("Installing Updates", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        StandInRig.idleFor(3000);
        assertTrue(!manager.isConnected());
    }

    @Test
    public void noFirmwareIsOfferedWhenTheDeviceIsCurrent() throws Exception {
        MessengerDeviceStandIn device = new MessengerDeviceStandIn(MessengerDeviceStandIn.DEFAULT_ADDRESS, "YB3 Stand-in",
                "YB3 3.07.00", "300234010000001", PIN);
        joinUnlocked(device);

        FirmwareUpdate firmware = Robolectric.buildActivity(FirmwareUpdate.class).setup().get();
        shadowOf(firmware).clickMenuItem(R.id.update);
        // Any dialog ends the wait; the next lines check what it says.
        StandInRig.awaitHttp(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No firmware updates available", dialogMessage());
        assertTrue(firmware.pendingUrls.isEmpty());
        assertNull(device.file("YB3.BIN"));
    }

    @Test
    public void aFailedFirmwareCheckShowsOnTheStatusLine() throws Exception {
        // not connected: the check cannot be made
        FirmwareUpdate firmware = Robolectric.buildActivity(FirmwareUpdate.class).setup().get();
        shadowOf(firmware).clickMenuItem(R.id.update);
        StandInRig.idle();
        assertEquals("Unable to check for updates", firmware.progressStatusText.getText().toString());
    }

    @Test
    public void helpSubmitsItsReport() throws Exception {
        joinUnlocked(new MessengerDeviceStandIn(PIN));

        Help help = Robolectric.buildActivity(Help.class).setup().get();
        shadowOf(help).clickMenuItem(R.id.send_info);
        StandInRig.awaitHttp(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your details have been submitted.", dialogMessage());
        assertEquals(1, services.reports().size());
        String report = services.reports().get(0);
        assertTrue(report, report.contains("Firmware Version=YB3 3.06.00,"));
        assertTrue(report, report.contains("Name=YB3 Stand-in,"));
    }
}
