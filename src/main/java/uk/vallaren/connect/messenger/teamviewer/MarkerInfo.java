package uk.vallaren.connect.messenger.teamviewer;

import uk.vallaren.connect.messenger.model.PositionFix;

/**
 * Per-marker data that the activity keeps in markerInfos, keyed by map marker. The setters store
 * values as given, with no checks, so name and location may be null.
 */
public class MarkerInfo {
	
	private int id;
	private String title;
	private String name;
	private String label;
	private PositionFix location;
	private int rank;
	private String note;
	private String tag;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLocation(PositionFix loc) {
		this.location = loc;
	}
	public String getName() {
		return this.name;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public int getRank() {
		return this.rank;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public PositionFix getLocation() {
		return location;
	}
	
	public void setLabel(String s) {
		label = s;
	}
	
	public void setTitle(String s) {
		title = s;
	}

}
