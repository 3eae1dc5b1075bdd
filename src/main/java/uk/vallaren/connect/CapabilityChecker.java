/*
 * Decides whether a device group supports a capability, using only the text of the group's
 * description. The leading prefix of the description picks one of three model families. The same
 * text, with those prefixes, spaces and dots removed, becomes an integer version that is compared
 * against per-capability thresholds. isCapabilitySupported is the entry point: it runs the three
 * prefix tests in turn and hands off to the matching private table, which calls parseVersionNumber
 * itself. The class has no fields, so its methods need no call order. A null group, an empty
 * description, an unmatched prefix, or a capability without a branch all yield false.
 */
package uk.vallaren.connect;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;
import uk.vallaren.connect.device.DeviceGroup;

public class CapabilityChecker {

  /**
   * True only when the description starts with "TS", matched case-sensitively. A null group or a
   * null or empty description answers false before startsWith is reached, so callers may pass null
   * here.
   */
  public static Boolean isTsVersion(DeviceGroup deviceGroup) {
    if (deviceGroup == null || Strings.isNullOrEmpty(deviceGroup.getDescription())) {
      return false;
    }

    if (deviceGroup.getDescription().startsWith("TS")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * A null capability equals none of the constants the tables compare against, so it ends in
   * false, as does a group that fails all three prefix tests. No string can start with more than
   * one of "TS", "YB3" and "GF", so the order of the tests does not change the result.
   */
  public static Boolean isCapabilitySupported(DeviceGroup deviceGroup, DeviceCapability capability) {
    if (isTsVersion(deviceGroup)) {
      return isTsCapabilitySupported(deviceGroup, capability);
    } else if (isYb3Version(deviceGroup)) {
      return isYb3CapabilitySupported(deviceGroup, capability);
    } else if (isGfVersion(deviceGroup)) {
      return isGfCapabilitySupported(deviceGroup, capability);
    } else {
      return false;
    }
  }

  /**
   * Reads the version number from a description after stripping the model prefix;
   * 0 unless the version holds exactly two dots and can be parsed.
   */
  private static Integer parseVersionNumber(String version) {
    // replace strips every occurrence of each prefix, not just a leading one, and removes all
    // spaces, so "TS 1.05.22" becomes "1.05.22".
    String cleanedVersion = version.replace("YB3", "").replace("TS", "").replace("GF", "").replace(" ", "");
    Integer versionNumber;
    if (CharMatcher.is('.').countIn(cleanedVersion) == 2) {
      // With the dots removed, "1.05.22" becomes "10522". Text that still holds letters, or has
      // too many digits for an int, makes tryParse return null rather than throw.
      versionNumber = Ints.tryParse(CharMatcher.is('.').removeFrom(cleanedVersion));
      // When Ints.tryParse yields null the version still ends as 0, so callers can unbox the result without
      // a null check.
      if (versionNumber == null) {
        versionNumber = 0;
      }
    } else {
      versionNumber = 0;
    }
    // A result of 0 fails every >= threshold in the three tables but passes each < check, so an
    // unparsable TS version reports UnlockedFirmwareUpdate and MessageAlignment as supported.
    return versionNumber;
  }

  /**
   * Uses the same null and empty guards as isTsVersion and matches descriptions that begin with
   * "YB3".
   */
  public static Boolean isYb3Version(DeviceGroup deviceGroup) {
    if (deviceGroup == null || Strings.isNullOrEmpty(deviceGroup.getDescription())) {
      return false;
    }
    if (deviceGroup.getDescription().startsWith("YB3")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Each branch returns TRUE only when its test passes and otherwise falls through to the final
   * FALSE. So a version below its threshold, or a capability with no branch here such as
   * FriendlyName, yields false.
   */
  private static Boolean isTsCapabilitySupported(DeviceGroup deviceGroup, DeviceCapability capability) {
    // This is only reached from isCapabilitySupported after isTsVersion has confirmed a non-empty
    // description starting with "TS". Calling it with a null group would throw on getDescription.
    Integer versionNumber = parseVersionNumber(deviceGroup.getDescription());

    // InstallUpdateRestart is false for this model whatever the version, as it is in the other two
    // tables.
    if (capability == DeviceCapability.DeviceCapabilityTypeInstallUpdateRestart) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGeofence) {
      // Thresholds are inclusive and written in the parsed form: "TS 1.03.00" gives 10300 and
      // passes, while "TS 1.02.99" gives 10299 and does not.
      if (versionNumber >= 10300) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeFirmwareRestart) {
      if (versionNumber >= 10200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeChangePin) {
      if (versionNumber >= 10200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPower) {
      if (versionNumber >= 10100) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRawCommands) {
      if (versionNumber >= 10200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeSerialAPI) {
      if (versionNumber >= 10302) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeActivitySense) {
      if (versionNumber >= 10400) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPowerAvailability) {
      if (versionNumber >= 10408) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMobWatcher) {
      if (versionNumber >= 10200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeNotify) {
      if (versionNumber >= 10409) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGenericAlerts) {
      if (versionNumber >= 10410) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGprs) {
      if (versionNumber >= 10512) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMaximet) {
      if (versionNumber >= 10504) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeCommsBoard) {
      if (versionNumber >= 10511) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPowerConfigReport) {
      if (versionNumber >= 10522) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeSerialDump) {
      if (versionNumber >= 10522) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeUnlockedFirmwareUpdate) {
      // This and MessageAlignment are the inverted checks and hold only below their version. For
      // example, 10015 passes here while 10016 and later do not.
      if (versionNumber < 10016) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMessageAlignment) {
      // At exactly 10522, where SerialDump and ExternalPowerConfigReport first pass,
      // MessageAlignment stops passing, so no TS version gets both sides.
      if (versionNumber < 10522) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMaximetGmx200) {
      if (versionNumber >= 10600) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeInputSensitivity) {
      if (versionNumber >= 10600) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeWave) {
      if (versionNumber >= 10607) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypePolyfence) {
      if (versionNumber >= 10700) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGprsConfig) {
      if (versionNumber >= 10700) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRevisedFrequency) {
      if (versionNumber >= 10800) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeVWTP3) {
      if (versionNumber >= 10900) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeContextualReporting) {
      if (versionNumber >= 11000) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeActivationMode) {
      if (versionNumber >= 10905) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeTransmissionFormat) {
      if (versionNumber >= 11000) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeFastCellular) {
      if (versionNumber >= 10905) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRevisedPositionFormat) {
      if (versionNumber >= 11000) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeDaliaFPSO) {
      if (versionNumber >= 10904) {
        return Boolean.TRUE;
      }
    }

    // Reached by every failed threshold test and by capabilities with no branch in this table.
    return Boolean.FALSE;
  }



  /**
   * Matches descriptions that begin with "GF", with the same null and empty guards as the other
   * prefix tests.
   */
  public static Boolean isGfVersion(DeviceGroup deviceGroup) {
    if (deviceGroup == null || Strings.isNullOrEmpty(deviceGroup.getDescription())) {
      return false;
    }

    if (deviceGroup.getDescription().startsWith("GF")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Most capabilities here are answered without the version. Only ContextualReporting,
   * ActivationMode and TransmissionFormat (10100), FastCellular (10200) and RevisedPositionFormat
   * (10300) are gated, yet the version is parsed on every call.
   */
  private static Boolean isGfCapabilitySupported(DeviceGroup deviceGroup, DeviceCapability capability) {
    Integer versionNumber = parseVersionNumber(deviceGroup.getDescription());

    if (capability == DeviceCapability.DeviceCapabilityTypeInstallUpdateRestart) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGeofence) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeFirmwareRestart) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeChangePin) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPower) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRawCommands) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeSerialAPI) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeActivitySense) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPowerAvailability) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMobWatcher) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeNotify) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGenericAlerts) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGprs) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMaximet) {
      // Maximet, MessageAlignment, MaximetGmx200, Wave, VWTP3 and DaliaFPSO are fixed at false for
      // this model, like InstallUpdateRestart.
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeCommsBoard) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPowerConfigReport) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeSerialDump) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeUnlockedFirmwareUpdate) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMessageAlignment) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMaximetGmx200) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeInputSensitivity) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeWave) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypePolyfence) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGprsConfig) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRevisedFrequency) {
      return Boolean.TRUE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeVWTP3) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeContextualReporting) {
      // "GF 1.01.00" parses to 10100 and passes, while "GF 1.00.09" gives 10009 and falls through
      // to the final false.
      if (versionNumber >= 10100) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeActivationMode) {
      if (versionNumber >= 10100) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeTransmissionFormat) {
      if (versionNumber >= 10100) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeFastCellular) {
      if (versionNumber >= 10200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRevisedPositionFormat) {
      if (versionNumber >= 10300) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeDaliaFPSO) {
      return Boolean.FALSE;
    }

    // Reached by the gated branches when the version is below their threshold, and by
    // FriendlyName, which has no branch in this table.
    return Boolean.FALSE;
  }

  /**
   * Thresholds sit in the 30000 range because YB3 versions such as "3.02.01" parse to 30201.
   * CommsBoard, ExternalPowerConfigReport, GprsConfig, VWTP3 and ActivationMode have no branch
   * here and fall through to false.
   */
  private static Boolean isYb3CapabilitySupported(DeviceGroup deviceGroup, DeviceCapability capability) {
    Integer versionNumber = parseVersionNumber(deviceGroup.getDescription());

    if (capability == DeviceCapability.DeviceCapabilityTypeInstallUpdateRestart) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGeofence) {
      if (versionNumber >= 30201) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeFirmwareRestart) {
      // This threshold is strict, unlike the others, so 30034 fails and "3.00.35" (30035) is the
      // first version that passes.
      if (versionNumber > 30034) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeChangePin) {
      if (versionNumber >= 30200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPower) {
      if (versionNumber >= 30200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRawCommands) {
      if (versionNumber >= 30200) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeSerialAPI) {
      // SerialAPI, Gprs, Maximet, SerialDump, UnlockedFirmwareUpdate, MaximetGmx200,
      // InputSensitivity, Wave, and ContextualReporting through DaliaFPSO all answer false
      // whatever the version.
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeActivitySense) {
      if (versionNumber >= 30300) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeExternalPowerAvailability) {
      if (versionNumber >= 30300) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMobWatcher) {
      if (versionNumber >= 30100) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeNotify) {
      if (versionNumber >= 30301) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeGenericAlerts) {
      if (versionNumber >= 30303) {
        return Boolean.TRUE;
      }
    }else if (capability == DeviceCapability.DeviceCapabilityTypeGprs) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMaximet) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeSerialDump) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeUnlockedFirmwareUpdate) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMessageAlignment) {
      // This is the inverted check: it is true up to 30308 and false from "3.03.09" onward.
      if (versionNumber < 30309) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeMaximetGmx200) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeInputSensitivity) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeWave) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypePolyfence) {
      if (versionNumber >= 30502) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeFriendlyName) {
      // FriendlyName is gated by version only in this table. The TS and GF tables have no branch
      // for it, so they always answer false.
      if (versionNumber >= 30504) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRevisedFrequency) {
      if (versionNumber >= 30600) {
        return Boolean.TRUE;
      }
    } else if (capability == DeviceCapability.DeviceCapabilityTypeContextualReporting) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeTransmissionFormat) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeFastCellular) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeRevisedPositionFormat) {
      return Boolean.FALSE;
    } else if (capability == DeviceCapability.DeviceCapabilityTypeDaliaFPSO) {
      return Boolean.FALSE;
    }


    // Also reached when the version is below a threshold. A 0 from parseVersionNumber passes only
    // the MessageAlignment check in this table.
    return Boolean.FALSE;
  }
}
