/*
 * Plain holder for one position report: latitude and longitude plus an id, tag, time, age and team
 * id. There are no checks, and every field stays zero until its setter is called.
 */
package uk.vallaren.connect.messenger.model;

public class PositionFix {

    private double latitude;
    private double longitude;

    private long id;
    private int tag;
    /**
     * Stored exactly as given, with no unit or conversion applied here.
     */
    private long time;
    private int age;
    private int teamId;


    public long getId() { return id;   }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public void setTag(int tag) { this.tag = tag;  }

    public void setId(long id) { this.id = id;  }

    public int getTag() { return tag;  }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAge(int age){ this.age = age; }

    public void setTime(long time){ this.time = time; }

    public long getTime(){ return time; }

    public void setTeamId(int teamId){ this.teamId = teamId; }

    public int getAge(){ return age; }

    public int getTeamId(){ return teamId; }

    public double getLatitude() { return latitude; }

    public double getLongitude() {
        return longitude;
    }
}
