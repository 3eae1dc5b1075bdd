/*
 * Holds what is shown for one map marker: its id, name, type, flag, colour, captain, owner and
 * position fix.
 */
package uk.vallaren.connect.messenger.teamviewer;

import uk.vallaren.connect.messenger.model.PositionFix;

public class MarkerInfo {
	
	private int id;
	private String flag;
	private String name;
	private String type;
	/**
	 * This can stay null. The info window adapter then leaves the time and coordinate fields as
	 * they are.
	 */
	private PositionFix location;
	/**
	 * The colour is stored as the int passed in, and no range is checked.
	 */
	private int colour;
	private String captain;
	private String owner;
	
	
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
	public void setColour(int colour) {
		this.colour = colour;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	public int getColour() {
		return this.colour;
	}
	
	public void setCaptain(String captain) {
		this.captain = captain;
	}
	
	public PositionFix getLocation() {
		return location;
	}
	
	public void setType(String s) {
		type = s;
	}
	
	public void setFlag(String s) {
		flag = s;
	}

}
