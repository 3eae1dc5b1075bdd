/*
 * Drives Home's Location tab end to end: fixes go into the shared TigerMessenger singleton, Home
 * is built and switched to the tab, and the test checks the options menu, the list and the map
 * markers, then deletes fixes by swiping rows. Because Home reads that same singleton, fixes added
 * before the activity exists appear once it is built. The last step re-initializes the messenger,
 * so the final count comes from what it loads again rather than from the list in memory.
 */
package uk.vallaren.connect.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.coordinate.CoordinateFormat;

@RunWith(RobolectricTestRunner.class)
public class LocationTabTest {

    @Test
    public void listsTheDevicePositionsAndDeletesOneBySwipe() {
        // Two fixes as the device reports them (the messenger's DeviceListener path).
        TigerMessenger messenger = TigerMessenger.getInstance();
        messenger.onLocationUpdated(fix(50.80, -1.30, 1700000000000L));
        // The second fix is one hour (3,600,000 ms) after the first, so it is the newest and must
        // be row 0.
        messenger.onLocationUpdated(fix(50.70, -1.05, 1700003600000L));

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("LOCATION");
        // Runs the work the tab change posts on the main looper, so the tab's fragment can be
        // found by the same tag right after.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment tab = home.getSupportFragmentManager().findFragmentByTag("LOCATION");
        ListView list = (ListView) tab.getView().findViewById(R.id.locations);
        MapView map = (MapView) tab.getView().findViewById(R.id.map);

        // Home's menu on this tab offers the position request and delete-all.
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.request));
        assertNotNull(menu.findItem(R.id.deletePositions));

        // Newest first, in the list and on the map.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, map.getMap().getMarkers().size());
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 shows the later fix at 50.70, -1.05: latitude, then longitude, each from
        // formatCoordinate with the same first argument, joined by three spaces.
        assertEquals(CoordinateFormat.formatCoordinate((short) 0, 50.70, true, false) + "   "
                + CoordinateFormat.formatCoordinate((short) 0, -1.05, false, false),
                ((TextView) first.findViewById(R.id.position)).getText().toString());

        // Swiping row 0 removes the newest fix, so only the 50.80 one is left in the list, on the
        // map and in the messenger.
        StandInRig.swipeAway(list, 0);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, map.getMap().getMarkers().size());
        assertEquals(50.80, messenger.getGpsLocations().get(0).getLatitude(), 1e-9);

        // two rows swiped before either has collapsed: each row's own fix goes
        messenger.onLocationUpdated(fix(50.60, -1.05, 1700007200000L));
        messenger.onLocationUpdated(fix(50.50, -1.05, 1700010800000L));
        // Lets the tab take in the two new fixes before counting: 50.50 and 50.60 join the kept
        // 50.80, newest first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        StandInRig.swipe(list, 0);
        StandInRig.swipe(list, 1);
        // Both swipes land before any row has collapsed, so row 1 still holds the 50.60 fix;
        // waiting 2000 ms lets both removals finish, leaving only 50.80.
        StandInRig.idleFor(2000);
        assertEquals(1, messenger.getGpsLocations().size());
        assertEquals(50.80, messenger.getGpsLocations().get(0).getLatitude(), 1e-9);
        // and they are gone from the database too
        TigerMessenger.initialize(RuntimeEnvironment.getApplication());
        assertEquals(1, TigerMessenger.getInstance().getGpsLocations().size());
    }

    private static Location fix(double lat, double lon, long time) {
        Location location = new Location("CONNECT");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(time);
        return location;
    }
}
