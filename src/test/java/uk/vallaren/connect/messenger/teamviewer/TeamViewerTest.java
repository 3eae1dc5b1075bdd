package uk.vallaren.connect.messenger.teamviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.messenger.model.PositionFix;
import uk.vallaren.stubs.ServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class TeamViewerTest {
    /**
     * The id of Fleet A in RACES, the tag both teams carry.
     */
    private static final int TAG = 101;
    private static final long T1 = 1700000000000L;
    /**
     * One hour, 3,600,000 ms, after T1; T1 itself equals the race start in RACES, 1700000000 s, in
     * milliseconds.
     */
    private static final long T2 = T1 + 3600000L;

    private ServiceStandIn services;

    /** The race cache fetches when made: the service stand-in answers it. */
    @Before
    public void setUp() throws Exception {
        services = StandInRig.startServices();
    }

    @After
    public void tearDown() throws Exception {
        StandInRig.stopServices(services);
    }

    @Test
    public void showsOneMarkerATeamAtTheStoredPositionsAndStepsToTheNextTime() throws Exception {
        // The race list as a previous fetch left it in the cache file.
        FileWriter cache = new FileWriter(new File(RuntimeEnvironment.getApplication().getCacheDir(), "RACE_DATA.DAT"));
        // FileWriter uses the platform default charset; RACES is plain ASCII, so the bytes are the
        // same either way.
        cache.write(YbConnectBrand.RACES);
        cache.close();
        YbConnectBrand.start();

        // Positions as LocationReferenceHandler stores them: tag, time, team (fix type).
        save(T1, 1, 50.75, -1.25);
        // Team 1 is Alpha and team 2 is Bravo in RACES.
        save(T1, 2, 50.72, -1.10);
        save(T2, 1, 50.70, -1.05);
        save(T2, 2, 50.69, -1.02);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamViewer.class)
                .putExtra("TAG", TAG).putExtra("TIME", T1);
        TeamViewer viewer = Robolectric.buildActivity(TeamViewer.class, intent).setup().get();
        // Advances the main looper's clock by 750 ms, so delayed posts the viewer made while
        // opening get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        // The land loads on a worker thread; the loading dialog closes once it is drawn.
        for (int i = 0; i < 100 && viewer.loadingDialog != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(viewer.loadingDialog);
        // The race title and the tag name, joined by two spaces, a dash and two spaces.
        assertEquals("Demo Race  -  Fleet A", viewer.getActionBar().getTitle().toString());
        assertEquals(1, viewer.map.getTileOverlays().size());
        // Two points, the same number as the course nodes in RACES.
        assertEquals(2, viewer.map.getPolylines().get(0).getPoints().size());

        assertMarkers(viewer, 50.75, -1.25, 50.72, -1.10);
        // At the first stored time there is no earlier time to go back to, but T2 lies ahead.
        assertFalse(viewer.goBackButton.isEnabled());
        assertTrue(viewer.goForwardButton.isEnabled());

        // Steps to the next stored time, T2, which is also the last one, so forward becomes
        // disabled.
        viewer.goForwardButton.performClick();

        assertEquals(T2, viewer.time);
        assertMarkers(viewer, 50.70, -1.05, 50.69, -1.02);
        assertTrue(viewer.goBackButton.isEnabled());
        assertFalse(viewer.goForwardButton.isEnabled());
    }

    private static void save(long time, int team, double lat, double lon) {
        PositionFix fix = new PositionFix();
        fix.setTag(TAG);
        fix.setTime(time);
        fix.setTeamId(team);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        TigerMessenger.getInstance().saveRacePosition(fix);
    }

    private static void assertMarkers(TeamViewer viewer, double alphaLat, double alphaLon, double bravoLat, double bravoLon) {
        assertEquals(2, viewer.map.getMarkers().size());
        Map<String, Marker> byTeam = new HashMap<String, Marker>();
        // Markers are keyed by title. The size check above catches a missing marker, and a
        // repeated title would overwrite an entry and leave one team's lookup null.
        for (Marker marker : viewer.map.getMarkers()) byTeam.put(marker.getTitle(), marker);
        assertEquals(alphaLat, byTeam.get("Alpha").getPosition().latitude, 1e-9);
        assertEquals(alphaLon, byTeam.get("Alpha").getPosition().longitude, 1e-9);
        assertEquals(bravoLat, byTeam.get("Bravo").getPosition().latitude, 1e-9);
        assertEquals(bravoLon, byTeam.get("Bravo").getPosition().longitude, 1e-9);
        // Team colours: red is hue 0, blue is hue 240.
        assertEquals(0f, byTeam.get("Alpha").getIcon().hue, 0.01f);
        assertEquals(240f, byTeam.get("Bravo").getIcon().hue, 0.01f);
        // The time label must match the messenger's own UTC formatting of the viewer's current
        // time.
        assertEquals(TigerMessenger.getInstance().formatUtcDateTime(new Date(viewer.time)), viewer.timeView.getText().toString());
    }
}
