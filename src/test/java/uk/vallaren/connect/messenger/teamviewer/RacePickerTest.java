package uk.vallaren.connect.messenger.teamviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.stubs.MessengerDeviceStandIn;
import uk.vallaren.stubs.ServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class RacePickerTest {
    private static final short PIN = 1234;
    private ServiceStandIn services;
    private File cacheFile;

    @Before
    public void setUp() throws Exception {
        services = StandInRig.startServices();
        // The same file the picker's race cache reads and writes: the first test reads it back,
        // and the second seeds it before the picker opens.
        cacheFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "RACE_DATA.DAT");
    }

    @After
    public void tearDown() throws Exception {
        StandInRig.stopServices(services);
    }

    @Test
    public void fetchesTheRaceListFromTheServiceCachesItAndShowsIt() throws Exception {
        YbConnectBrand.start();
        // As MessengerApplication starts the race cache for this brand.
        TigerMessenger.getInstance().getRaceCache().start();
        final RacePicker picker = Robolectric.buildActivity(RacePicker.class).setup().get();
        // Polls until the fetched list has reached the adapter as two rows; only after that is the
        // cache file known to be written.
        StandInRig.awaitHttp(() -> picker.adapter.getCount() == 2);

        String served = new String(Files.readAllBytes(new File(getClass().getResource("/stubdata/racedata.json").toURI()).toPath()), StandardCharsets.UTF_8);
        // Both sides go through JSONArray, so the check expects the cache to hold the compact
        // serialisation of the served list, not its original layout.
        assertEquals(new JSONArray(served).toString(), new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8));

        ListView list = (ListView) picker.findViewById(R.id.race_picker);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row for position 1, the row holding
        // "Demo Race".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Demo Race", text(row, R.id.raceName));
        // Built from Date.toString of 1700000000000 ms, so the expected text follows the JVM's
        // default time zone just as the picker's does.
        assertEquals("Starts " + new Date(1700000000000L), text(row, R.id.raceStart));
        assertEquals("Updates every hour", text(row, R.id.raceFrequency));
    }

    @Test
    public void choosingAGroupSendsItsTagThroughTheDevice() throws Exception {
        Files.write(cacheFile.toPath(), YbConnectBrand.RACES.getBytes(StandardCharsets.UTF_8));
        services.setCreditBalance(10);
        final MessengerDeviceStandIn device = new MessengerDeviceStandIn(PIN);
        YbConnectBrand.start();
        final BleDeviceManager manager = BleDeviceManager.getInstance();
        StandInRig.join(manager, TigerMessenger.getInstance(), device, PIN);
        // Messaging enabled (AppActivation's online activation, answered by the sign-in stand-in).
        manager.requestActivationOnline("skipper", "secret");
        StandInRig.awaitHttp(() -> manager.isConnectedAndActivated());

        RacePicker picker = Robolectric.buildActivity(RacePicker.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.race_picker);
        // Clicks row 1 with no view and id 0; the picker reacts by opening the group dialog read
        // below.
        list.performItemClick(null, 1, 0);
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        // In RACES both Alpha and Bravo list tag 101, so Fleet A counts 2 teams; note the two
        // spaces before the count.
        assertEquals("Fleet A  (2 teams)", shadowOf(groups).getItems()[0].toString());
        shadowOf(groups).clickOnItem(0);

        // The tag request: 02 00 then the 24-bit tag, 101.
        final byte[] request = {2, 0, 0, 0, 101};
        // Arrays.equals compares the bytes, because two arrays are never equal by reference.
        StandInRig.awaitHttp(() -> device.messagesReceived().stream().anyMatch(body -> Arrays.equals(request, body)));
        // Handed to the device: the picker says the positions will come to the Inbox.
        StandInRig.awaitHttp(() -> "Offline Race Viewer".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Cleared once the request has been handed to the device.
        assertFalse(picker.requestPending);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
