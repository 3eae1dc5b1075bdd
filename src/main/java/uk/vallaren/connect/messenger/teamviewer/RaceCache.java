/*
 * Keeps the list of races from the race data service, plus a copy of the last good JSON array in
 * the app's cache directory. Construction loads that copy and, only when no file exists, asks the
 * network for fresh data; responses come back through RaceDataListener into parseRaces. A
 * successful parse replaces the whole list, rewrites the file and broadcasts the race-updated
 * action that RacePicker listens for.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.vallaren.connect.ConnectivityChecker;
import uk.vallaren.connect.RequestManager;
import uk.vallaren.connect.messenger.MessengerDatabase;

public class RaceCache {
	
	private Context context;
	
	private File cacheFile;
	/**
	 * Replaced wholesale by parseRaces and never emptied, so a reader holding an earlier getRaces
	 * result keeps the old list after a refresh.
	 */
	private ArrayList races;
	
	public RaceCache(Context c) {
		context = c;
		cacheFile = new File(context.getCacheDir() + "/RACE_DATA.DAT");
		races = new ArrayList();
		loadCache();
		refreshIfMissing();
	} 
	
	private void saveCache(JSONArray arr) {
		Log.i("RaceControl", "SaveCache");
		try {
			// Writes the raw array text, so loadCache can run it through the same parser; write
			// errors are only printed.
			com.google.common.io.Files.write(arr.toString().getBytes(), cacheFile);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	final void parseRaces(JSONArray arr) {
		ArrayList tempRaces = new ArrayList();
		for(int i = 0; i < arr.length(); i++) {
			// The try covers one race, so a JSONException drops only that entry and parsing goes
			// on with the next one.
			try {
				JSONObject obj = arr.getJSONObject(i);
				PositionGroup race = new PositionGroup();
				race.setTitle(obj.getString("title"));
				// Start is kept in seconds; RaceAdapter multiplies it by 1000 for display.
				race.setStart(obj.getInt("start"));
				race.setFrequency(obj.getInt("aged"));
				
				// Parse race course
				if(obj.has("course") && obj.getJSONObject("course").has("nodes"))  {
					JSONArray course = obj.getJSONObject("course").getJSONArray("nodes");
					for(int c = 0; c < course.length(); c++) {
						JSONObject n = course.getJSONObject(c);
						LatLng l = new LatLng(n.getDouble("lat"), n.getDouble("lon"));
						race.getCourse().add(l);
					}
				}
 				
				// Parse race tags / groups
				if(obj.has("tags")) {
					for(int t = 0; t < obj.getJSONArray("tags").length(); t++) {
						JSONObject tagObj = obj.getJSONArray("tags").getJSONObject(t);
						PositionSeries tag = new PositionSeries();
						tag.setId(tagObj.getInt("id"));
						tag.setName(tagObj.getString("name"));
						race.getTags().add(tag);
					}
				}
				// Tags must be parsed before teams so that findSeries can link each team to its tags.
				// Unknown tag ids are skipped.
				if(obj.has("teams")) {
					// Parse race teams
					JSONArray teamObjects = obj.getJSONArray("teams");
					for(int t = 0; t < teamObjects.length(); t++) {
						JSONObject teamObj = teamObjects.getJSONObject(t);
						MarkerInfo teamInfo = new MarkerInfo();
						if(teamObj.has("name")) teamInfo.setName(teamObj.getString("name"));
						if(teamObj.has("id")) teamInfo.setId(teamObj.getInt("id"));
						// Colour comes without the hash, e.g. "FF0000" becomes "#FF0000" for
						// parseColor.
						if(teamObj.has("colour")) teamInfo.setColour(Color.parseColor("#" + teamObj.getString("colour")));
						if(teamObj.has("owner")) teamInfo.setOwner(teamObj.getString("owner"));
						if(teamObj.has("captain")) teamInfo.setCaptain(teamObj.getString("captain"));
						if(teamObj.has("flag")) teamInfo.setFlag(teamObj.getString("flag"));
						if(teamObj.has("type")) teamInfo.setType(teamObj.getString("type"));
						race.getTeams().add(teamInfo);
						
						// Link the teams to the tag objects
						JSONArray tagObjects = teamObj.getJSONArray("tags");
						for(int tg = 0; tg < tagObjects.length(); tg++) {
							int tId = tagObjects.getInt(tg);
							PositionSeries pg = race.findSeries(tId);
							if(pg != null) {
								pg.getTeams().add(teamInfo);
							}
						}
					}
					// Only races that carry a teams array reach the new list.
					tempRaces.add(race);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An empty or fully unparsable response leaves the old races and the cached file as they
		// were, and sends no broadcast.
		if(tempRaces.size() > 0) {
			races = tempRaces;
			saveCache(arr);
			Intent broadcast = new Intent().setAction("uk.vallaren.connect.RaceControlUpdatedNotification");
         	context.sendBroadcast(broadcast);
		}
	}
	
	private void refreshIfMissing() {
		if(!cacheFile.exists()) {
			Log.i("RaceControl", "AUTO RERESH RACE DATA");
			refresh();
		}
	}
	
	private void loadCache() {
		Log.i("RaceControl", "loadCache " + cacheFile);
		try {
			if(cacheFile.exists()) {
				Log.i("RaceControl", "loadCache Exists");
				// Parsing the cached copy also saves it back and broadcasts, just as a network
				// response would.
				JSONArray arr = new JSONArray(com.google.common.io.Files.toString(cacheFile, com.google.common.base.Charsets.UTF_8));
				parseRaces(arr);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	private void fetchRaceData() {
		// Without a network nothing is requested and no error is reported.
		if(ConnectivityChecker.isNetworkAvailable(context)) {
			RequestManager.getInstance(context).newJsonArrayRequest("https://tracking.example/Connect/RaceData", 
					new RaceDataListener(this), new RaceDataErrorListener(this) );
		}
	}
	
	public PositionGroup findGroup(int tagId) {
		for(Object obj : races) {
			PositionGroup race = (PositionGroup)obj;
			for(Object tObj : race.getTags()) {
				PositionSeries tag = (PositionSeries)tObj;
				if(tag.getId() == tagId) return race;
			}
		}
		return null;
	}
	
	public void refresh() {
		fetchRaceData();
	}
	
	/**
	 * Run once at app start: fetches fresh race data (the constructor has already loaded the cache).
	 */
	public void start() {
		refresh();
	}
	
	/**
	 * The times stored for a tag, ascending, from the messenger database.
	 */
	public List getRaceTimes(int tag) {
		// The database is opened and closed on each call, so the returned list is all the caller
		// keeps.
		MessengerDatabase database = new MessengerDatabase(context, 5);
		List times = database.getRaceTimes(tag);
		database.close();
		return times;
	}
	
	public ArrayList getRaces() {
		return races;
	}
}
