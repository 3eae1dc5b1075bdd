/*
 * Activity-sense low threshold levels: Z followed by levels 1 through 32, thirty-three constants
 * in all, laid out position for position like the high threshold list.
 */
package uk.vallaren.connect.device.generic;

/**
 * values() returns the constants in this order, so values()[n] is ThresholdN for n from 1 to 32
 * and Z at index 0.
 */
public enum TrackingActivitySenseLowThreshold {
    /**
     * Z comes first with ordinal 0, so each ThresholdN has ordinal N: Threshold1 is 1 and
     * Threshold25 is 25.
     */
    R7GenericDeviceValueTrackingActivitySenseLowThresholdZ,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold1,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold2,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold3,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold4,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold5,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold6,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold7,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold8,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold9,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold10,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold11,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold12,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold13,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold14,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold15,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold16,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold17,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold18,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold19,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold20,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold21,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold22,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold23,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold24,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold25,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold26,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold27,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold28,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold29,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold30,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold31,
    /**
     * Threshold32 is last, at ordinal 32. Inserting or removing a constant earlier breaks the
     * ordinal-equals-N match for all later levels.
     */
    R7GenericDeviceValueTrackingActivitySenseLowThreshold32
}
