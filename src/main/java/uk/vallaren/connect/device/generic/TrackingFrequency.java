/*
 * Twenty-five tracking frequency choices. Declaration order is not sorted by interval: Continuous
 * and 5min up to 720min come first, Burst follows, then 1min to 4min, 1440min, 6min, 8min, 12min,
 * 15sec and 30sec.
 */
package uk.vallaren.connect.device.generic;

public enum TrackingFrequency {
    R7GenericDeviceValueTrackingFrequencyContinuous,
    R7GenericDeviceValueTrackingFrequency5min,
    R7GenericDeviceValueTrackingFrequency10min,
    R7GenericDeviceValueTrackingFrequency15min,
    R7GenericDeviceValueTrackingFrequency20min,
    R7GenericDeviceValueTrackingFrequency30min,
    R7GenericDeviceValueTrackingFrequency60min,
    R7GenericDeviceValueTrackingFrequency90min,
    R7GenericDeviceValueTrackingFrequency120min,
    R7GenericDeviceValueTrackingFrequency180min,
    R7GenericDeviceValueTrackingFrequency240min,
    R7GenericDeviceValueTrackingFrequency360min,
    R7GenericDeviceValueTrackingFrequency480min,
    R7GenericDeviceValueTrackingFrequency720min,
    /**
     * Burst has ordinal 14 and 1min has 15, so sorting or inserting constants here shifts the
     * ordinal of every later entry; 30sec is last at 24.
     */
    R7GenericDeviceValueTrackingFrequencyBurst,
    R7GenericDeviceValueTrackingFrequency1min,
    R7GenericDeviceValueTrackingFrequency2min,
    R7GenericDeviceValueTrackingFrequency3min,
    R7GenericDeviceValueTrackingFrequency4min,
    R7GenericDeviceValueTrackingFrequency1440min,
    R7GenericDeviceValueTrackingFrequency6min,
    R7GenericDeviceValueTrackingFrequency8min,
    R7GenericDeviceValueTrackingFrequency12min,
    R7GenericDeviceValueTrackingFrequency15sec,
    R7GenericDeviceValueTrackingFrequency30sec,
}
