/*
 * Lists the capabilities that CapabilityChecker can be asked about. The checker matches constants
 * by identity in if-else chains, never by position. A constant added here is reported as
 * unsupported for every model until each of the three tables in CapabilityChecker gets a branch
 * for it, since each table ends by returning false.
 */
package uk.vallaren.connect;

public enum DeviceCapability {
  DeviceCapabilityTypeInstallUpdateRestart,
  DeviceCapabilityTypeGeofence,
  DeviceCapabilityTypeFirmwareRestart,
  DeviceCapabilityTypeChangePin,
  DeviceCapabilityTypeExternalPower,
  DeviceCapabilityTypeRawCommands,
  DeviceCapabilityTypeSerialAPI,
  DeviceCapabilityTypeActivitySense,
  DeviceCapabilityTypeExternalPowerAvailability,
  DeviceCapabilityTypeExternalPowerConfigReport,
  DeviceCapabilityTypeMobWatcher,
  DeviceCapabilityTypeNotify,
  DeviceCapabilityTypeGenericAlerts,
  DeviceCapabilityTypeGprs,
  DeviceCapabilityTypeMaximet,
  DeviceCapabilityTypeCommsBoard,
  DeviceCapabilityTypeSerialDump,
  DeviceCapabilityTypeUnlockedFirmwareUpdate,
  DeviceCapabilityTypeMessageAlignment,
  DeviceCapabilityTypeMaximetGmx200,
  DeviceCapabilityTypeInputSensitivity,
  DeviceCapabilityTypeWave,
  DeviceCapabilityTypePolyfence,
  DeviceCapabilityTypeFriendlyName,
  DeviceCapabilityTypeGprsConfig,
  DeviceCapabilityTypeRevisedFrequency,
  DeviceCapabilityTypeVWTP3,
  DeviceCapabilityTypeContextualReporting,
  DeviceCapabilityTypeActivationMode,
  DeviceCapabilityTypeTransmissionFormat,
  DeviceCapabilityTypeFastCellular,
  DeviceCapabilityTypeRevisedPositionFormat,
  DeviceCapabilityTypeDaliaFPSO
}
