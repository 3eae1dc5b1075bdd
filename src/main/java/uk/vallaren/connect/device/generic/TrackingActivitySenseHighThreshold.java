/*
 * Activity-sense high threshold levels: Z followed by levels 1 through 32, thirty-three constants
 * in all, declared in ascending order.
 */
package uk.vallaren.connect.device.generic;

/**
 * values() returns all thirty-three constants in this order, so values()[n] is ThresholdN for n
 * from 1 to 32 and Z at index 0.
 */
public enum TrackingActivitySenseHighThreshold {
    /**
     * Z comes first with ordinal 0, so each numbered constant ThresholdN has ordinal N: Threshold1
     * is 1 and Threshold17 is 17.
     */
    R7GenericDeviceValueTrackingActivitySenseHighThresholdZ,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold1,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold2,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold3,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold4,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold5,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold6,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold7,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold8,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold9,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold10,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold11,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold12,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold13,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold14,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold15,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold16,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold17,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold18,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold19,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold20,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold21,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold22,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold23,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold24,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold25,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold26,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold27,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold28,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold29,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold30,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold31,
    /**
     * Threshold32 is last, at ordinal 32. Adding or removing any constant before a level breaks
     * the ordinal-equals-N match for every later level.
     */
    R7GenericDeviceValueTrackingActivitySenseHighThreshold32
}
