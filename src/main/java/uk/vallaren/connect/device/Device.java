/*
 * Holds one device's fixed id, UUID, name and description, its latest raw bytes with an int taken
 * from the first byte and the time of that update, and a table of strings keyed by int whose keys
 * are also listed in insertion order. Until setRawValue runs, value is 999 and lastUpdated is the
 * epoch.
 */
package uk.vallaren.connect.device;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

public class Device {
    private int value;
    private byte[] rawValue;
    private Boolean available;
    private int id;
    private Boolean connected;
    private String name;
    private String description;
    private UUID uuid;
    private Date lastUpdated;
    // Values Lookup
    private Hashtable values;
    private ArrayList keys;

    public Device(int id, UUID uuid, CharSequence name, CharSequence description) {
        this.id = id;
        this.uuid = uuid;
        this.name = name.toString();
        this.description = description.toString();
        this.available = false;
        this.value = 999; // Device not set is 999
        this.lastUpdated = new Date(0);
        this.rawValue = new byte[0];
        // Hashtable for values lookup
        this.values = new Hashtable();
        this.keys = new ArrayList();
    }

    public Boolean hasValue() {
        // A byte only holds -128 to 127, so 999 can only be the constructor's marker, and this
        // turns true after the first setRawValue.
        return (value != 999) ? true : false;
    }

    public String lookupValue(int key) {
        return (String) this.values.get(key);
    }

    public void putValue(int key, CharSequence value) {
        this.keys.add(key);
        // With a duplicate key, keys gets a second entry while the table keeps only the newest
        // string.
        this.values.put(key, value.toString());
    }

    public void setConnected(Boolean v) {
        this.connected = v;
    }

    public void setRawValue(byte[] value) {
        this.rawValue = value;
        // An empty array throws here; the byte is sign-extended, so 0xFF gives -1.
        this.value = value[0];
        this.lastUpdated = new Date();
    }

    public Hashtable getValues() {
        return this.values;
    }

    public void setAvailable(Boolean v) { this.available = v; }

    public ArrayList getKeys() {
        return this.keys;
    }

    /* Accessors */
    public int getId() { return id; }

    public UUID getUuid() { return uuid; }

    public String getName() { return this.name; }

    public String getDescription() { return this.description; }

    public Boolean getAvailable() { return this.available; }

    public int getValue() { return value; }

    public byte [] getRawValue() { return this.rawValue; }
}
