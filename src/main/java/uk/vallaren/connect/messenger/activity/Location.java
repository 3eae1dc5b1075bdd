/*
 * Fragment showing stored GPS positions both as a swipe-to-delete list and as markers on a map
 * view. refreshView sets the map's visibility, redraws the markers from the TigerMessenger store
 * and refreshes the list. It runs when the view is created and again two seconds after each
 * resume. The map view needs each fragment lifecycle call forwarded to it, and the broadcast
 * receiver is registered on start and unregistered on stop.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.SwipeDismissTouchListener;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.coordinate.CoordinateFormat;

public class  Location extends  android.support.v4.app.Fragment 
{

	private ListView locationList;
	private BroadcastReceiver locationReceiver;
	private MapView mapView;
	private LocationAdapter adapter;
	
    /**
     * A new receiver is created on each start, and onStop unregisters whichever one was made last.
     */
    private void registerLocationReceiver()
    {
    	locationReceiver = new LocationStatusReceiver(this);
    	getActivity().registerReceiver(locationReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
    	getActivity().registerReceiver(locationReceiver, new IntentFilter("uk.vallaren.connect.TMGpsPositionUpdatedNotification"));
    }
    
    /**
     * Clears all markers first. Several positions each get an untitled marker, and the camera fits
     * their bounds with 200 pixels of padding. A single position gets a marker titled with its
     * formatted coordinates at zoom 14. With no positions the map is simply left empty.
     */
    private void drawLocations()
    {
    	try
    	{
	    	mapView.getMap().clear();
			
			TigerMessenger store = TigerMessenger.getInstance();
	    
			if (store.getGpsLocations().size() > 1)
			{
				LatLngBounds.Builder builder= new LatLngBounds.Builder();
				
				ArrayList<android.location.Location> locations= TigerMessenger.getInstance().getGpsLocations();
	
				for (android.location.Location location : locations)
				{
					LatLng coordinate= new LatLng(location.getLatitude(), location.getLongitude());
					builder.include(coordinate);
					mapView.getMap().addMarker(
	                       new MarkerOptions()
	                       .position(coordinate));
				 }
				mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));	
		}
		else if(store.getGpsLocations().size() == 1)
		{
			android.location.Location location = store.getGpsLocations().get(0);
				
				LatLng coordinate = new LatLng(location.getLatitude(),
						location.getLongitude());
				
				// Both calls differ only in the third argument: true for the latitude, false for
				// the longitude.
				String latitude = CoordinateFormat.formatCoordinate(
						(short) 0, coordinate.latitude, true,
						false);
				String longitude = CoordinateFormat.formatCoordinate(
						(short) 0, coordinate.longitude, false,
						false);

				mapView.getMap().addMarker(
						new MarkerOptions().position(coordinate).title(
								latitude + ", " + longitude));
				mapView.getMap().moveCamera(
						CameraUpdateFactory.newLatLngZoom(coordinate, 14.0F));
		    }
    	}
    	catch(Exception e)
    	{
    		// A failure while drawing is printed, and the rest of refreshView still runs.
    		e.printStackTrace();
    	}
    }
       
    public void refreshView()
    {
    	//refresh the view
    	if(BleDeviceManager.getInstance().isNetworkAvailable() && TigerMessenger.getInstance().getGpsLocations().size() != 0)
    	{
    		mapView.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		mapView.setVisibility(View.GONE);
    	}
    	 
    	drawLocations();
    	adapter.notifyDataSetChanged();
    }
      
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.location, container, false);
		
		locationList = (ListView) view.findViewById(R.id.locations);
		// The adapter must exist before refreshView below, which calls notifyDataSetChanged on it.
		locationList.setAdapter(adapter = new LocationAdapter(this));
		
		mapView = (MapView) view.findViewById(R.id.map);
		locationList.setOnItemClickListener(new LocationItemClickListener(this));
		
		SwipeDismissTouchListener touchListener= new SwipeDismissTouchListener(locationList,new LocationDeleteListener(this));
		
		locationList.setOnTouchListener(touchListener);
		locationList.setOnScrollListener(touchListener.createScrollListener());
		
		// MapView needs its owner's onCreate forwarded before use, and the overrides below forward
		// the remaining lifecycle calls.
		mapView.onCreate(savedInstanceState);
		
		refreshView();
		
		return view;
	}
	
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	    mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStart (){
		 super.onStart();
		 registerLocationReceiver();
		    
		 //set the title based on brand
		 getActivity().getActionBar().setTitle(Brand.getBrandName()+" - "+ getText(R.string.location));		    
    }
			 
	public void onResume (){
		 super.onResume();
		 mapView.onResume();

		 //refresh again after a delay
		 // Handler() binds to the calling thread's looper; the refresh runs 2 seconds later.
		 new Handler().postDelayed(new LocationRefreshRunnable(this), 2000L);
	}
	
	public void onPause (){
		 super.onPause();
		 mapView.onPause();
	}
	
	public void onStop (){
		 super.onStop();
		 try 
		 {
		   // Unregistering a receiver that is not registered throws; that and any other failure
		   // are ignored here.
		   getActivity().unregisterReceiver(locationReceiver);
		 } 
		 catch (Exception e) 
		 {
		 }
	}
	
	public void onDestroy (){
		 super.onDestroy();
		 mapView.onDestroy();
	}
	
	public void onLowMemory (){
		 super.onLowMemory();
		 mapView.onLowMemory();
	}
}
