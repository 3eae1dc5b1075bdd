/*
 * Three GPRS strategies: Never at ordinal 0, Always 1, Preferred 2.
 */
package uk.vallaren.connect.device.generic;

public enum GprsStrategy {
    R7GenericDeviceValueGprsStrategyNever,
    R7GenericDeviceValueGprsStrategyAlways,
    R7GenericDeviceValueGprsStrategyPreferred,
}
