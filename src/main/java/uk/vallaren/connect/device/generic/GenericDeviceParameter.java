/*
 * Names each device parameter as one of seventy-two constants, grouped by prefix such as Alerts,
 * External, Framework, GPS, Screen, Tracking, Gprs, Cellular and Distress. Nothing in this enum
 * ties a constant to a value enum in the package; a shared name part, such as CollisionDuration,
 * is the only visible tie. getValues hands out the whole list in declaration order.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceParameter {
    /**
     * Constants are grouped by area, not sorted alphabetically. ordinal() follows this order, so
     * inserting a constant mid-list shifts the ordinal of every later one.
     */
    R7GenericDeviceParameterAlertsTimerStatus,
    R7GenericDeviceParameterAlertsTimerTimeout,
    R7GenericDeviceParameterAlertsBluetoothLossStatus,
    R7GenericDeviceParameterAlertsCollisionDuration,
    R7GenericDeviceParameterAlertsCollisionStatus,
    R7GenericDeviceParameterAlertsCollisionThreshold,
    R7GenericDeviceParameterAlertsDeadmanStatus,
    R7GenericDeviceParameterAlertsDeadmanTimeout,
    R7GenericDeviceParameterAlertsGeofenceDistance,
    R7GenericDeviceParameterAlertsGeofenceCentre,
    R7GenericDeviceParameterAlertsGeofenceCheckFrequency,
    R7GenericDeviceParameterAlertsGeofenceStatus,
    R7GenericDeviceParameterAlertsPowerLossStatus,
    R7GenericDeviceParameterAlertsTemperatureCheckFrequency,
    R7GenericDeviceParameterAlertsHotTemperature,
    R7GenericDeviceParameterAlertsColdTemperature,
    R7GenericDeviceParameterAlertsTemperatureStatus,
    R7GenericDeviceParameterExternalBaudRate,
    R7GenericDeviceParameterExternalStatus,
    R7GenericDeviceParameterExternalSampleRate,
    /**
     * FrameworkBatteryLevel is ordinal 20. A separate BatteryLevel constant appears later, at
     * ordinal 51, and valueOf tells the two apart only by their full names.
     */
    R7GenericDeviceParameterFrameworkBatteryLevel,
    R7GenericDeviceParameterFrameworkInboxCount,
    R7GenericDeviceParameterFrameworkOutboxConfirm,
    R7GenericDeviceParameterFrameworkSerialRX,
    R7GenericDeviceParameterFrameworkSerialTX,
    R7GenericDeviceParameterFrameworkLocation,
    R7GenericDeviceParameterGPSEarlyWakeup,
    R7GenericDeviceParameterGPSMode,
    R7GenericDeviceParameterGPSFixesBeforeAccept,
    R7GenericDeviceParameterGPSHotStatus,
    R7GenericDeviceParameterGpxLoggingPeriod,
    R7GenericDeviceParameterGpxLoggingStatus,
    R7GenericDeviceParameterMailboxCheckFrequency,
    R7GenericDeviceParameterMailboxCheckStatus,
    R7GenericDeviceParameterPrivateLogging,
    R7GenericDeviceParameterPrivateLogo,
    R7GenericDeviceParameterPrivateUserMode,
    R7GenericDeviceParameterScreenAccessPin,
    R7GenericDeviceParameterScreenNonActivityThreshold,
    R7GenericDeviceParameterScreenScreenBrightness,
    R7GenericDeviceParameterScreenTimeout,
    R7GenericDeviceParameterScreenStealthStatus,
    R7GenericDeviceParameterSystemEncryptionStatus,
    R7GenericDeviceParameterTrackingActivitySenseStatus,
    R7GenericDeviceParameterTrackingActivitySenseThreshold,
    R7GenericDeviceParameterTrackingActivitySenseLowThreshold,
    R7GenericDeviceParameterTrackingActivitySenseHighThreshold,
    R7GenericDeviceParameterTrackingBurstFixPeriod,
    R7GenericDeviceParameterTrackingBurstTransmitPeriod,
    R7GenericDeviceParameterTrackingFrequency,
    R7GenericDeviceParameterTrackingStatus,
    /**
     * From here the prefixes no longer run in one block per area. Status readings, external
     * settings, Gprs values and the Cellular and Distress groups follow one another.
     */
    R7GenericDeviceParameterBatteryLevel,
    R7GenericDeviceParameterGpsStatus,
    R7GenericDeviceParameterIridiumStatus,
    R7GenericDeviceParameterPowerStatus,
    R7GenericDeviceParameterExternalMobWatcher,
    R7GenericDeviceParameterExternalPowerAvailability,
    R7GenericDeviceParameterNotify,
    R7GenericDeviceParameterGprsStrategy,
    R7GenericDeviceParameterGprsStatus,
    R7GenericDeviceParameterGprsSignal,
    R7GenericDeviceParameterGprsMsisdn,
    R7GenericDeviceParameterGprsSim,
    R7GenericDeviceParameterGprsLocation,
    R7GenericDeviceParameterInputSensitivity,
    R7GenericDeviceParameterCellularFrequency,
    R7GenericDeviceParameterCellularBurstFixPeriod,
    R7GenericDeviceParameterCellularBurstTransmitPeriod,
    R7GenericDeviceParameterDistressFrequency,
    R7GenericDeviceParameterDistressBurstFixPeriod,
    R7GenericDeviceParameterDistressBurstTransmitPeriod,
    /**
     * TransmissionFormat is the last constant, ordinal 71. The semicolon closes the constant list
     * so that a method can follow.
     */
    R7GenericDeviceParameterTransmissionFormat;

    /**
     * Returns every constant in declaration order, in an array the caller owns. Sorting it or
     * overwriting its slots never alters the constants or the array a later call receives, because
     * each call builds a new copy.
     */
    public static GenericDeviceParameter[] getValues() {
        return values().clone();
    }
}
