/*
 * Keeps a list of Device objects and sends reads and writes for them through a BleDeviceManager.
 * Lookups scan the list by id or UUID and return the first match or null. setDeviceValue stores a
 * one-byte value on the Device and then writes it to that device's UUID, while refreshAll and
 * refreshDevice ask the manager to read characteristics. onValueChanged, lookupDevice and
 * onRefresh do nothing here and can be overridden.
 */
package uk.vallaren.connect.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import uk.vallaren.connect.BleDeviceManager;

public class DeviceGroup {

    private BleDeviceManager manager;
    private String           name, description;

    /**
     * No method here adds devices; getDevices hands out this same list, so devices are added
     * through it.
     */
    private ArrayList devices = new ArrayList();

    /********************************************************************
     * lifecycle and constructor stuff
     ********************************************************************/

    public DeviceGroup(BleDeviceManager manager, String name, String description) {
        this.manager = manager;
        this.name = name;
        this.description = description;
    }

    /********************************************************************
     * accessors
     ********************************************************************/

    public ArrayList getDevices() { return devices; }

    public Device findDeviceById(int id) {
        Device result = null;
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            Device d = (Device) iterator.next();
            // With duplicate ids the earliest device in list order wins.
            if (d.getId() == id) {
                result = d;
                break;
            }
        }
        return result;
    }
    public Device findDeviceByUuid(UUID uuid) {
        Device result = null;
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            Device d = (Device) iterator.next();
            // A null uuid matches nothing and gives null; a device whose own UUID is null throws
            // here.
            if (d.getUuid().equals(uuid)) {
                result = d;
                break;
            }
        }
        return result;
    }

    /********************************************************************
     * business logic
     ********************************************************************/

    /* Does nothing by default
     */
    public void onValueChanged(UUID uuid, byte[] value) {};

    /* Stores the value on the device and writes it to the device's characteristic
     */
    protected void setDeviceValue(int deviceId, int value) {
        Device d = findDeviceById(deviceId);
        if (d!=null) {
            byte [] bytes = new byte[1];
            // Only the low 8 bits survive: 300 becomes 44 and 200 becomes -56. The Device is
            // updated before the write is requested.
            bytes[0] = (byte) value;
            d.setRawValue(bytes);
            this.manager.writeCharacteristic(d.getUuid(), bytes);
        }
    }
    /* Returns no device by default
     */
    public Device lookupDevice(int id) { return null; };

    /********************************************************************
     * implemented business logic
     ********************************************************************/

    /* Does nothing by default */
    public void onRefresh() {};

    public void markDeviceFound(UUID uuid) {
        Device d = findDeviceByUuid(uuid);
        if(d!=null) {
            // An unknown UUID is ignored, and nothing in this class sets availability back to
            // false.
            d.setAvailable(true);
        }
    }

    public void refreshAll() {
        Iterator iterator = this.devices.iterator();
        while(iterator.hasNext()) {
            Device d = (Device) iterator.next();
            // One read request per device, in list order; read results do not come back through
            // this method.
            this.manager.readCharacteristic(d.getUuid());
        }
    }

    protected void refreshDevice(int deviceId) {
        Device d = findDeviceById(deviceId);
        if (d!=null) {
            this.manager.readCharacteristic(d.getUuid());
        } else {
            Log.i("CONNECTDEVICE", "UNKNOWN IN REQUEST");
        }
    }

    public String getName() { return name; }

    public String getDescription() { return description; }
}
