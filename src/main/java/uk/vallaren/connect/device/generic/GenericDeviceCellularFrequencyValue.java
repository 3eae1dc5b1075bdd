/*
 * Twenty-five cellular reporting choices: Continuous, timed intervals from 15sec to 1440min, and a
 * Burst mode. The declaration order is not sorted by interval, so neither ordinal() nor compareTo
 * can pick the shorter of two intervals.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceCellularFrequencyValue {
    R7GenericDeviceValueCellularFrequencyContinuous,
    R7GenericDeviceValueCellularFrequency5min,
    R7GenericDeviceValueCellularFrequency10min,
    R7GenericDeviceValueCellularFrequency15min,
    R7GenericDeviceValueCellularFrequency20min,
    R7GenericDeviceValueCellularFrequency30min,
    R7GenericDeviceValueCellularFrequency60min,
    R7GenericDeviceValueCellularFrequency90min,
    R7GenericDeviceValueCellularFrequency120min,
    R7GenericDeviceValueCellularFrequency180min,
    R7GenericDeviceValueCellularFrequency240min,
    R7GenericDeviceValueCellularFrequency360min,
    R7GenericDeviceValueCellularFrequency480min,
    R7GenericDeviceValueCellularFrequency720min,
    /**
     * Burst, at ordinal 14, ends the ascending run from 5min to 720min. The constants after it are
     * appended out of size order.
     */
    R7GenericDeviceValueCellularFrequencyBurst,
    R7GenericDeviceValueCellularFrequency1min,
    R7GenericDeviceValueCellularFrequency2min,
    R7GenericDeviceValueCellularFrequency3min,
    R7GenericDeviceValueCellularFrequency4min,
    /**
     * 1440min is ordinal 19, ahead of 6min at 20. The sub-minute choices 15sec and 30sec come
     * last, at 23 and 24.
     */
    R7GenericDeviceValueCellularFrequency1440min,
    R7GenericDeviceValueCellularFrequency6min,
    R7GenericDeviceValueCellularFrequency8min,
    R7GenericDeviceValueCellularFrequency12min,
    R7GenericDeviceValueCellularFrequency15sec,
    R7GenericDeviceValueCellularFrequency30sec
}
