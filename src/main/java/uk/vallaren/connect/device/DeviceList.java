/*
 * Copies the given list into its own list at construction; getParameters returns that internal
 * list, typed as DeviceParameter without a check.
 */
package uk.vallaren.connect.device;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class DeviceList {
    private ArrayList items;

    public DeviceList(ArrayList parameters) {
        // Instantiate the ArrayList
        this.items = Lists.newArrayList();
        // Add everything
        items.addAll(parameters);
    }

    public ArrayList<DeviceParameter> getParameters(){
        return items;
    }
}
