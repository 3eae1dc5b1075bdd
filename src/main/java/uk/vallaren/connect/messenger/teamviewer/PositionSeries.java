/*
 * A tag within a race: an id, a name and the teams listed under it, which are filled in place
 * through getTeams while race data is parsed.
 */
package uk.vallaren.connect.messenger.teamviewer;

import java.util.ArrayList;

public class PositionSeries {

	private ArrayList teams = new ArrayList();
	private int id;
	private String name;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	public ArrayList getTeams() {
		return this.teams;
	}
}
