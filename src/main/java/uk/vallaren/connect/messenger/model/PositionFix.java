package uk.vallaren.connect.messenger.model;

/**
 * Plain holder for one position fix. Every field is zero until set, and setters store values
 * without checks.
 */
public class PositionFix {

    private double latitude;
    private double longitude;

    private long timestamp;
    private int satelliteCount;
    private long duration;
    private int accuracy;
    private int fixType;


    public long getTimestamp() { return timestamp;   }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public void setSatelliteCount(int satelliteCount) { this.satelliteCount = satelliteCount;  }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp;  }

    public int getSatelliteCount() { return satelliteCount;  }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(int accuracy){ this.accuracy = accuracy; }

    public void setDuration(long duration){ this.duration = duration; }

    public long getDuration(){ return duration; }

    public void setFixType(int fixType){ this.fixType = fixType; }

    public int getAccuracy(){ return accuracy; }

    public int getFixType(){ return fixType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() {
        return longitude;
    }
}
