/*
 * Holds one race as read from the race data: its title, start time in seconds, update frequency in
 * minutes, course points, tags and teams. The lists are handed out directly, so callers fill them
 * in place. The two find methods scan their list in order and return the first match by id, or
 * null when none matches.
 */
package uk.vallaren.connect.messenger.teamviewer;

import java.util.ArrayList;

public class PositionGroup {
	
	private long start = 0;
	private long lastUpdated = 0;
	private int frequency = 0;
	private int id = 0;
	private String title = "";
	/**
	 * Holds PositionSeries objects; RaceCache adds them before any team is linked to them.
	 */
	private ArrayList tags = new ArrayList();
	private ArrayList teams = new ArrayList();
	private ArrayList course = new ArrayList();
	
	public PositionSeries findSeries(int tagId) {
		for(Object o : tags) {
			PositionSeries s = (PositionSeries)o;
			if(s.getId() == tagId) return s;
		}
		return null;
	}
	
	public void setStart(long start) {
		this.start = start;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getName() {
		return this.title;
	}
	
	public MarkerInfo findTeam(int teamId) {
		for(Object o : teams) {
			MarkerInfo t = (MarkerInfo)o;
			if(t.getId() == teamId) return t;
		}
		return null;
	}
	
	public long getStart() {
		return start;
	}
	
	/**
	 * Under 60 gives e.g. "45 mins". Otherwise the value is truncated to whole hours, so 90 gives
	 * "hour" and 150 gives "2 hours".
	 */
	public String frequencyText() {
		String freq;
		if(frequency < 60) {
			freq = frequency + " mins";
		} else {
			int hours = (int) (frequency / 60.0);
			if(hours == 1) freq = "hour";
			else {
				freq = hours + " hours";
			}
		}
		return freq;
	}
	
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	public ArrayList getTags() {
		return tags;
	}
	
	public ArrayList getTeams() {
		return teams;
	}
	
	public ArrayList getCourse() {
		return course;
	}
}
