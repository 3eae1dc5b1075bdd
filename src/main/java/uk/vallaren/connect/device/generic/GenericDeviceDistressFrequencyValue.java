/*
 * Twenty-five distress reporting choices: Continuous, a Burst mode, and timed intervals from 15sec
 * to 1440min. Constants are not declared in interval order, so sorting by ordinal or compareTo
 * gives no ranking by duration.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceDistressFrequencyValue {
    R7GenericDeviceValueDistressFrequencyContinuous,
    R7GenericDeviceValueDistressFrequency5min,
    R7GenericDeviceValueDistressFrequency10min,
    R7GenericDeviceValueDistressFrequency15min,
    R7GenericDeviceValueDistressFrequency20min,
    R7GenericDeviceValueDistressFrequency30min,
    R7GenericDeviceValueDistressFrequency60min,
    R7GenericDeviceValueDistressFrequency90min,
    R7GenericDeviceValueDistressFrequency120min,
    R7GenericDeviceValueDistressFrequency180min,
    R7GenericDeviceValueDistressFrequency240min,
    R7GenericDeviceValueDistressFrequency360min,
    R7GenericDeviceValueDistressFrequency480min,
    R7GenericDeviceValueDistressFrequency720min,
    /**
     * Burst is ordinal 14 and closes the ascending 5min-to-720min run. Every constant after it
     * breaks size order.
     */
    R7GenericDeviceValueDistressFrequencyBurst,
    R7GenericDeviceValueDistressFrequency1min,
    R7GenericDeviceValueDistressFrequency2min,
    R7GenericDeviceValueDistressFrequency3min,
    R7GenericDeviceValueDistressFrequency4min,
    /**
     * 1440min, at ordinal 19, precedes 6min, 8min and 12min. 15sec and 30sec are last, at 23 and
     * 24.
     */
    R7GenericDeviceValueDistressFrequency1440min,
    R7GenericDeviceValueDistressFrequency6min,
    R7GenericDeviceValueDistressFrequency8min,
    R7GenericDeviceValueDistressFrequency12min,
    R7GenericDeviceValueDistressFrequency15sec,
    R7GenericDeviceValueDistressFrequency30sec
}
