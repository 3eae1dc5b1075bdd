/*
 * Five external sampling intervals from 5sec to 60sec, declared shortest first, so compareTo ranks
 * them by period.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceExternalSampleRateValue {
    R7GenericDeviceValueExternalSampleRate5sec,
    R7GenericDeviceValueExternalSampleRate10sec,
    R7GenericDeviceValueExternalSampleRate20sec,
    R7GenericDeviceValueExternalSampleRate40sec,
    R7GenericDeviceValueExternalSampleRate60sec
}
