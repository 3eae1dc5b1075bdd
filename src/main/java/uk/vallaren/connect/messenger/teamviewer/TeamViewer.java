/*
 * Shows the fixes of one tag at one time on a map: each listed team gets a coloured marker, and
 * the back and forward buttons step through the stored times for that tag. The tag id and time
 * come from the launching intent, and map setup is posted with a 750 ms delay. refresh moves or
 * creates markers, matching them to teams by name, and frames the camera on them. Name and
 * distance labels are separate markers kept in labelMarkers.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.PositionFix;
import uk.vallaren.shapefile.ShapefileListener;
import uk.vallaren.shapefile.ShapefileLoader;

public class TeamViewer extends android.support.v4.app.FragmentActivity 
	implements ShapefileListener {
	
	Button goBackButton, goForwardButton, teamsButton;
	TextView timeView;
	GoogleMap map;
	android.support.v4.app.FragmentManager fragmentManager;
	AlertDialog loadingDialog;
	
	RaceCache raceCache;
	List tagTimes = new ArrayList();
	List positions = new ArrayList();
	
	ArrayList labelMarkers = new ArrayList();
	ArrayList teamMarkers = new ArrayList();
	/**
	 * Maps each team marker to its team, so labels can be built from the teams that have markers.
	 */
	HashMap<Marker, MarkerInfo> markerTeams = new HashMap<Marker, MarkerInfo>();
	
	/**
	 * Position of time within tagTimes; refresh sets it by search, and the step methods move it by
	 * one.
	 */
	int tagIndex;
	int tagId;
	/**
	 * Milliseconds, compared by value with the entries of tagTimes and passed to Date.
	 */
	long time;
	
	PositionGroup race;
	PositionSeries tag;
	MessageContact teamContact;
	boolean routeDrawn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_viewer);
		
		raceCache = TigerMessenger.getInstance().getRaceCache();
		showLoadingDialog();
		
		tagId = getIntent().getExtras().getInt("TAG");
		time = getIntent().getExtras().getLong("TIME");
		// The times stored for this tag, ascending, for the back and forward buttons.
		tagTimes = raceCache.getRaceTimes(tagId);
		
		goBackButton = (Button) findViewById(R.id.goBack);
		goForwardButton = (Button) findViewById(R.id.goForward);
		timeView = (TextView) findViewById(R.id.time);
		teamsButton =(Button) findViewById(R.id.Teams);
		teamsButton.setEnabled(false);
		
		goBackButton.getBackground().setAlpha(100);
		goForwardButton.getBackground().setAlpha(100);
		teamsButton.getBackground().setAlpha(100);
		
		// Set up the map after a short delay
		new Handler().postDelayed(new MapSetupTask(this, savedInstanceState), 750);
	}
	
	public float colorHue(int color) {
		// colorToHSV fills hue, saturation and value. The hue, 0 to 360, is what defaultMarker
		// takes, so a team colour of pure red gives hue 0.
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv[0];
	}
		
	// Distance in metres between two position fixes
	public float distanceBetween(PositionFix p1, PositionFix p2) {
		float[] results = new float[1];
		Location.distanceBetween(p1.getLatitude(), p1.getLongitude(), 
				p2.getLatitude(), p2.getLongitude(), results);
		return results[0];
	}
	
	public String formatDistance(float metres) {
		// Zero, e.g. two teams at the same fix, gives an empty label.
		if(metres == 0) return "";
		// Metres become kilometres, which are then divided by 1.852 km per nautical mile: 3704 m
		// gives 3.704 / 1.852 = 2.0, shown as "2.0 NM". Locale.UK keeps the decimal point a dot.
		return String.format(Locale.UK, "%.1f NM", metres/1000.0f/1.852);
	}

	// Shapefile callback: hand the path over to the UI thread
	@Override
	public void onShapefileLoaded(final Path path) {
		runOnUiThread(new DrawRouteTask(this, path));
	}
	
	public void refresh(Boolean centreMap) {
		
		// Labels sit at the old positions, so they are removed before the markers move.
		clearLabels();
		
		teamsButton.setEnabled(true);
		
		// When time matches no stored entry, tagIndex keeps its previous value.
		for(int i = 0; i < tagTimes.size(); i++) {
			if(time == (Long)tagTimes.get(i)) {
				tagIndex = i;
				break;
			}
		}
		
		// E.g. with three times and index 0, back is disabled and forward is enabled.
		if(tagIndex > 0) goBackButton.setEnabled(true);
		else goBackButton.setEnabled(false);
		
		if(tagIndex < tagTimes.size() - 1) goForwardButton.setEnabled(true);
		else goForwardButton.setEnabled(false);
		
		timeView.setText(TigerMessenger.getInstance().formatUtcDateTime(new Date(time)));
		
		positions = TigerMessenger.getInstance().getRacePositions(tagId, time);
		
		// create a bounds for the map view based on
		// the position of each team
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		
		// Cycle through each of the fixes, create or 
		// update the corresponding marker on the map
		for(Object obj : positions) {
			PositionFix fix = (PositionFix)obj;
			MarkerInfo team = race.findTeam(fix.getTeamId());
			// Fixes for teams the race does not list are not drawn and do not count toward the
			// camera bounds.
			if(team == null) continue;
	
			Marker marker = null;
			
			// attempt to find the corresponding marker object
			for(Object m : teamMarkers) {
				Marker temp = (Marker)m;
				if(temp.getTitle().equals(team.getName())) {
					marker = temp;
					break;
				}
			}
			
			// The team keeps its latest fix; the label and distance code read it from there.
			team.setLocation(fix);
			
			if(marker == null) {
				MarkerOptions markerOpts = new MarkerOptions();				
				markerOpts.position(new LatLng(fix.getLatitude(), fix.getLongitude()));						
				markerOpts.icon(BitmapDescriptorFactory.defaultMarker(colorHue(team.getColour())));
				marker = map.addMarker(markerOpts);
				marker.setTitle(team.getName());
				teamMarkers.add(marker);
				markerTeams.put(marker, team);
			} else {
				marker.setPosition(new LatLng(fix.getLatitude(), fix.getLongitude()));
			}
			
			bounds.include(marker.getPosition());
		}	
		
		// move the camera
		try {
			// Uses 64 px of padding around the bounds. build throws when no marker was included;
			// that failure is only printed and leaves the camera where it was.
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 64));
		} catch(Exception e) {	
			e.printStackTrace();
		}
	}
	
	public void addDistanceLabels(MarkerInfo team) {
		// Labels go on every other team with a marker, at that team's position, showing its
		// distance from the given team.
		for(MarkerInfo t : markerTeams.values()) {
			if(!t.equals(team)) {
				MarkerOptions markerOpts = new MarkerOptions();
				markerOpts.icon(BitmapDescriptorFactory.fromBitmap(createLabelBitmap(
						formatDistance(distanceBetween(t.getLocation(), team.getLocation())))));
				markerOpts.position(new LatLng(t.getLocation().getLatitude(), t.getLocation().getLongitude()));						
				// The anchor sits at the left edge and above the image, so the label starts at the
				// position and hangs just below it.
				markerOpts.anchor(0.0f, -0.1f);
				Marker marker = map.addMarker(markerOpts);
				labelMarkers.add(marker);
			}
		}
	}
	
	public Bitmap createLabelBitmap(String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setDrawingCacheEnabled(true);
		// UNSPECIFIED specs let the view take the size its text needs, and layout applies that
		// size before drawing.
		textView.measure(View.MeasureSpec.makeMeasureSpec(0,  
				View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED ));
		
		textView.layout(0, 0, textView.getMeasuredWidth(), 
				textView.getMeasuredHeight());
		textView.buildDrawingCache(true);
		// The bitmap is made from the drawing cache before caching is turned off.
		Bitmap b = Bitmap.createBitmap(textView.getDrawingCache());
		textView.setDrawingCacheEnabled(false);
		return b;
	}
	
	public void loadShapefile() {
		ShapefileLoader loader = new ShapefileLoader(this);
		loader.listener = new WeakReference<>(this);		
		loader.load("ne-10m-land.shp");
	}
	
	public void setRouteDrawn(boolean drawn) {
		routeDrawn = drawn;
	}
	
	public void configureMap() {
		// configure settings
		map.setMapType(GoogleMap.MAP_TYPE_NONE);
		map.setTrafficEnabled(false);
		map.setIndoorEnabled(false);
		map.setMyLocationEnabled(false);
		
		map.getUiSettings().setCompassEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
		
		map.setPadding(10, 10, 10, 80);	
		map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
		map.setOnInfoWindowClickListener(new MarkerClickListener(this));
		map.setOnMapClickListener(new MapClickListener(this));
	}
	
	public void showPreviousTag() {
		// At either end the index stays put, but refresh still runs and redraws the same time.
		if(tagIndex > 0) {
			tagIndex--;
			time = (Long)tagTimes.get(tagIndex);
		}
		refresh(false);
	}
	
	public void showNextTag() {
		if(tagIndex < tagTimes.size() - 1) {
			tagIndex++;
			time = (Long)tagTimes.get(tagIndex);
		}
		refresh(false);
	}
	
	public void toggleLabels() {
		// Labels are shown or cleared as a set; any distance labels also live in labelMarkers, so
		// this clears them too.
		if(labelMarkers.size() == 0) {
			for(MarkerInfo team : markerTeams.values()) {
				MarkerOptions markerOpts = new MarkerOptions();
				markerOpts.icon(BitmapDescriptorFactory.fromBitmap(createLabelBitmap(team.getName())));
				markerOpts.position(new LatLng(team.getLocation().getLatitude(), 
						team.getLocation().getLongitude()));						
				markerOpts.anchor(0.0f, -0.1f);
				Marker marker = map.addMarker(markerOpts);
				labelMarkers.add(marker);
			}
		} else {
			clearLabels();
		}
	}

	public void clearLabels() {
		for(Marker marker : (ArrayList<Marker>)labelMarkers) {
			marker.remove();
		}
		labelMarkers.clear();
	}
	
	public void showLoadingDialog() {
		// Not cancellable, so the user cannot dismiss it while the map loads.
		loadingDialog = new AlertDialog.Builder(this).setTitle("Loading map")
		.setMessage("Please wait...")
		.setCancelable(false)
		.create();
		loadingDialog.show(); 
	}
	
	@Override
	public void onShapefileError() {
		// The error is logged; the course and markers still show without the land, and the
		// loading dialog closes.
		Log.i("TeamViewer", "shapefileError");
		runOnUiThread(new DrawRouteTask(this, new Path()));
	}
	
	@Override
	public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
}
