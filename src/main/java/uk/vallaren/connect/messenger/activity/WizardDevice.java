/*
 * Holds one scanned device and exposes shared orderings for the three WizardSort modes, which
 * comparatorFor picks by value.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.Ordering;

import java.util.Date;

/**
 * A device found while scanning. The discoveredAt time stamp is taken when the object is created.
 */
public class WizardDevice {
    String address;
    String name;
    Date discoveredAt;
    /**
     * Signal strength as compared by bySignal; it stays 0 until set, since the constructor leaves
     * it alone.
     */
    int signal;

    public static Ordering byName = new NameComparator();
    public static Ordering byDiscovery = new DiscoveryComparator();
    public static Ordering bySignal = new SignalComparator();

    public WizardDevice(String address, String name) {
        this.name = name;
        this.address = address;
        this.discoveredAt = new Date();
    }

    /**
     * A null or unmatched sort falls back to ordering by name.
     */
    public static Ordering comparatorFor(WizardSort sort) {
        if (sort == WizardSort.WizardSortDiscovery)
            return WizardDevice.byDiscovery;
        if (sort == WizardSort.WizardSortSignal)
            return WizardDevice.bySignal;
        if (sort == WizardSort.WizardSortName)
            return WizardDevice.byName;
        return WizardDevice.byName;
    }
}
