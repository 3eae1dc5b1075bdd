/*
 * Describes one settable parameter by id, name and description; sendValue hands the id and the
 * caller's bytes to sendGprsConfig on the shared BleDeviceManager instance.
 */
package uk.vallaren.connect.device;

import uk.vallaren.connect.BleDeviceManager;

public class DeviceParameter {

    private Integer  id;
    private String  name;
    private String  description;

    public DeviceParameter(int id, CharSequence name, CharSequence description) {
        this.id = id;
        this.name = name.toString();
        this.description = description.toString();
    }

    public Integer getId() { return id; }

    public void sendValue(byte[] bytes) {
        // id is always set from an int, so unboxing here cannot fail.
        BleDeviceManager.getInstance().sendGprsConfig(id.intValue(), bytes);
    }

    public String getName() { return this.name; }

    public String getDescription() { return this.description; }
}
