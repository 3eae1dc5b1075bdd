/*
 * Builds the full set of settings and read-only status values for one tracker managed by a
 * BleDeviceManager, entirely inside the constructor. Each entry is a Device whose id is a
 * GenericDeviceParameter ordinal. It also has a UUID, a localised title and description, and a
 * table of option labels keyed by the ordinals of a value enum. Capability checks and the
 * manager's GPRS support decide which entries and options exist. Every entry goes into the
 * inherited device list, and most also go into one category list that a getter hands out. Raw
 * values are routed in by UUID, while reads and writes are addressed by parameter ordinal.
 */
package uk.vallaren.connect.device;

import android.content.Context;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.UUID;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.DeviceCapability;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsCollisionDurationValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsCollisionStatusValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsCollisionThresholdValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsColdTemperatureValue;
import uk.vallaren.connect.device.generic.GenericDeviceCellularBurstFixPeriodValue;
import uk.vallaren.connect.device.generic.GenericDeviceCellularBurstTransmitPeriodValue;
import uk.vallaren.connect.device.generic.GenericDeviceCellularFrequencyValue;
import uk.vallaren.connect.device.generic.GenericDeviceDistressBurstFixPeriodValue;
import uk.vallaren.connect.device.generic.GenericDeviceDistressBurstTransmitPeriodValue;
import uk.vallaren.connect.device.generic.GenericDeviceDistressFrequencyValue;
import uk.vallaren.connect.device.generic.GenericDeviceExternalBaudRateValue;
import uk.vallaren.connect.device.generic.GenericDeviceExternalMobWatcherValue;
import uk.vallaren.connect.device.generic.GenericDeviceExternalPowerAvailabilityValue;
import uk.vallaren.connect.device.generic.GenericDeviceExternalSampleRateValue;
import uk.vallaren.connect.device.generic.GenericDeviceExternalStatusValue;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsGeofenceCheckFrequencyValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsGeofenceDistanceValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsGeofenceStatusValue;
import uk.vallaren.connect.device.generic.GenericDeviceGpsEarlyWakeupValue;
import uk.vallaren.connect.device.generic.GpsFixCount;
import uk.vallaren.connect.device.generic.GpsHotStatus;
import uk.vallaren.connect.device.generic.GpsMode;
import uk.vallaren.connect.device.generic.GprsParameter;
import uk.vallaren.connect.device.generic.GprsStatus;
import uk.vallaren.connect.device.generic.GprsStrategy;
import uk.vallaren.connect.device.generic.GpxLoggingPeriod;
import uk.vallaren.connect.device.generic.GpxLoggingStatus;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsHotTemperatureValue;
import uk.vallaren.connect.device.generic.InputSensitivity;
import uk.vallaren.connect.device.generic.MailboxCheckFrequency;
import uk.vallaren.connect.device.generic.MailboxCheckStatus;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsNotifyValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsPowerLossStatusValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsTemperatureCheckFrequencyValue;
import uk.vallaren.connect.device.generic.GenericDeviceAlertsTemperatureStatusValue;
import uk.vallaren.connect.device.generic.TrackingActivitySenseHighThreshold;
import uk.vallaren.connect.device.generic.TrackingActivitySenseLowThreshold;
import uk.vallaren.connect.device.generic.TrackingActivitySenseStatus;
import uk.vallaren.connect.device.generic.TrackingActivitySenseThreshold;
import uk.vallaren.connect.device.generic.TrackingBurstFixPeriod;
import uk.vallaren.connect.device.generic.TrackingBurstTransmitPeriod;
import uk.vallaren.connect.device.generic.TrackingFrequency;
import uk.vallaren.connect.device.generic.TrackingStatus;
import uk.vallaren.connect.device.generic.TransmissionFormat;
import uk.vallaren.connect.iridium360.R;

/**
 * Nothing in this class adds or removes entries after construction. The set of parameters is
 * therefore fixed for the life of the object and reflects the capabilities and GPRS support seen
 * when it was built. A capability that only becomes known later will not add its entries to an
 * existing instance.
 */
public class DeviceParameters extends DeviceGroup {
    /**
     * Stays null unless the constructor finds both GPRS support on the manager and the GPRS-config
     * capability. getGprsConfig returns it as is, so callers must handle null.
     */
    private DeviceList gprsConfig = null;
    /**
     * The category lists hold references to the same Device objects that are added to the
     * inherited device list. A value stored on a Device is therefore visible through either route.
     * Each list is a raw ArrayList and keeps the insertion order of the constructor, so moving a
     * block below changes where its entry appears in that list.
     */
    private ArrayList trackingParameters = new ArrayList();
    /**
     * Receives the activity-sense entries and the burst fix and transmit periods for normal,
     * distress and cellular modes. It also receives the transmission-format entry when that
     * capability is present, so it holds more than burst timing alone.
     */
    private ArrayList burstParameters = new ArrayList();
    /**
     * Receives the notify entry when supported, then the collision, geofence, power-loss and
     * temperature alert entries. That makes thirteen entries at most, and twelve when notify is
     * absent.
     */
    private ArrayList alertParameters = new ArrayList();
    /**
     * Always ends with exactly two entries: check frequency first, then check status.
     */
    private ArrayList mailboxParameters = new ArrayList();
    /**
     * Always ends with four entries in this order: early wakeup, mode, fixes before accept, hot
     * status.
     */
    private ArrayList gpsParameters = new ArrayList();
    private ArrayList spareParameters = new ArrayList();
    /**
     * Always ends with two entries: logging period, then logging status.
     */
    private ArrayList gpxParameters = new ArrayList();
    /**
     * Besides external-device settings it also receives the GPRS strategy entry, so that setting
     * appears under this category. The list can end up empty when three checks all exclude their
     * blocks: the power-availability capability, the package-name check and the GPRS capability
     * with GPRS support.
     */
    private ArrayList externalParameters = new ArrayList();

    /**
     * {@link DeviceParameters} class Constructor
     *
     * @param manager     The {@link BleDeviceManager} managing bluetooth devices
     * @param name        Name to identify this parameter set
     * @param description {@link String} Description for this parameter context
     */
    public DeviceParameters(BleDeviceManager manager, String name, String description) {
        // The superclass constructor runs first, then the field initialisers above. The category
        // lists already exist by the time the capability checks below receive this object, but the
        // inherited device list is still being filled while those checks run.
        super(manager, name, description);
        // Every title, description and option label below is resolved once from this context.
        // Nothing in the class looks them up again, so the text stays in whatever language was
        // active at construction.
        Context context = manager.getContext();
        // One variable is reused for every entry. Each block must add the current object to the
        // inherited list, and to its category list, before the next new Device replaces the
        // reference; otherwise that entry is lost.
        Device device;
        /* GPS status info */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGpsStatus.ordinal(), UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848"),
                "GPS", "");
        // The status entries created here and the five GPRS status entries further down are the
        // only entries marked connected during construction. Every configurable setting is left as
        // the Device constructor initialises it.
        device.setConnected(true);
        // These three status entries go only into the inherited list and into no category. They
        // can be reached by id or UUID, but none of the category getters ever returns them.
        getDevices().add(device);

        /* Iridium status info */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterIridiumStatus.ordinal(), UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500"),
                "Iridium", "");
        device.setConnected(true);
        getDevices().add(device);

        /* Power status info */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterPowerStatus.ordinal(), UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e"),
                "Power", "");
        device.setConnected(true);
        getDevices().add(device);
        // With the activity-sense capability there is a five-option status and a single threshold.
        // Without it there is a two-option status with separate low and high thresholds. Both
        // paths reuse the same status parameter id and UUID, so code that reads the status value
        // must cope with either option set.
        if(CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeActivitySense)){
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingActivitySenseStatus.ordinal(),UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"),context.getText(R.string.activitysense_status), context.getText(R.string.whether_activity_sensing_is_active));
            // Each putValue key is the ordinal of a value-enum constant, so the number exchanged
            // with the tracker is the constant's position, not its label. Reordering or inserting
            // constants in that enum would silently pair these labels with different stored
            // values.
            device.putValue(TrackingActivitySenseStatus.R7GenericDeviceValueTrackingActivitySenseStatusOff.ordinal(),context.getText(R.string.off));
            device.putValue(TrackingActivitySenseStatus.R7GenericDeviceValueTrackingActivitySenseStatusOn.ordinal(),context.getText(R.string.power));
            device.putValue(TrackingActivitySenseStatus.R7GenericDeviceValueTrackingActivitySenseStatusBump.ordinal(),context.getText(R.string.bump));
            // These two labels are literal strings rather than resources, so unlike the other
            // three they are not translated.
            device.putValue(TrackingActivitySenseStatus.R7GenericDeviceValueTrackingActivitySenseStatusSog.ordinal(),"SOG");
            device.putValue(TrackingActivitySenseStatus.R7GenericDeviceValueTrackingActivitySenseStatusBumpAndSog.ordinal(),"Bump + SOG");
            getDevices().add(device);
            burstParameters.add(device);

            // Threshold options run from 18 to 54 in steps of one, giving 37 labels. Each label
            // repeats the number in its constant's name, but the key is that constant's ordinal.
            // For example, the constant named 18 is stored under its enum position, not under 18.
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingActivitySenseThreshold.ordinal(),UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"),context.getText(R.string.activitysense_threshold), context.getText(R.string.threshold_setting_for_activity_sense));
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold18.ordinal(), "18");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold19.ordinal(), "19");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold20.ordinal(), "20");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold21.ordinal(), "21");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold22.ordinal(), "22");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold23.ordinal(), "23");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold24.ordinal(), "24");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold25.ordinal(), "25");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold26.ordinal(), "26");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold27.ordinal(), "27");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold28.ordinal(), "28");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold29.ordinal(), "29");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold30.ordinal(), "30");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold31.ordinal(), "31");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold32.ordinal(), "32");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold33.ordinal(), "33");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold34.ordinal(), "34");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold35.ordinal(), "35");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold36.ordinal(), "36");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold37.ordinal(), "37");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold38.ordinal(), "38");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold39.ordinal(), "39");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold40.ordinal(), "40");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold41.ordinal(), "41");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold42.ordinal(), "42");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold43.ordinal(), "43");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold44.ordinal(), "44");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold45.ordinal(), "45");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold46.ordinal(), "46");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold47.ordinal(), "47");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold48.ordinal(), "48");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold49.ordinal(), "49");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold50.ordinal(), "50");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold51.ordinal(), "51");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold52.ordinal(), "52");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold53.ordinal(), "53");
            device.putValue(TrackingActivitySenseThreshold.R7GenericDeviceValueTrackingActivitySenseThreshold54.ordinal(), "54");
            // Both activity-sense entries from this branch are filed under the burst category as
            // well as the inherited list.
            getDevices().add(device);
            burstParameters.add(device);
        }else {
            // Without the capability only Off and On are registered. The bump and speed-based
            // constants get no label on this path, so a stored value with one of those keys has no
            // text here.
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingActivitySenseStatus.ordinal(),UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"),context.getText(R.string.activitysense_status), context.getText(R.string.whether_activity_sensing_is_active));
            device.putValue(TrackingActivitySenseStatus.R7GenericDeviceValueTrackingActivitySenseStatusOff.ordinal(),context.getText(R.string.off));
            device.putValue(TrackingActivitySenseStatus.R7GenericDeviceValueTrackingActivitySenseStatusOn.ordinal(),context.getText(R.string.on));
            getDevices().add(device);
            burstParameters.add(device);

            // The low threshold offers 0 to 32 in steps of one, 33 labels in all. The constant
            // ending in Z carries the "0" label, and every other constant carries the number in
            // its name.
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingActivitySenseLowThreshold.ordinal(),UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"),context.getText(R.string.activitysense_low_threshold), context.getText(R.string.low_threshold_setting_for_activity_sense_mode));
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThresholdZ.ordinal(), "0");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold1.ordinal(), "1");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold2.ordinal(), "2");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold3.ordinal(), "3");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold4.ordinal(), "4");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold5.ordinal(), "5");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold6.ordinal(), "6");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold7.ordinal(), "7");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold8.ordinal(), "8");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold9.ordinal(), "9");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold10.ordinal(), "10");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold11.ordinal(), "11");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold12.ordinal(), "12");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold13.ordinal(), "13");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold14.ordinal(), "14");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold15.ordinal(), "15");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold16.ordinal(), "16");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold17.ordinal(), "17");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold18.ordinal(), "18");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold19.ordinal(), "19");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold20.ordinal(), "20");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold21.ordinal(), "21");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold22.ordinal(), "22");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold23.ordinal(), "23");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold24.ordinal(), "24");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold25.ordinal(), "25");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold26.ordinal(), "26");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold27.ordinal(), "27");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold28.ordinal(), "28");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold29.ordinal(), "29");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold30.ordinal(), "30");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold31.ordinal(), "31");
            device.putValue(TrackingActivitySenseLowThreshold.R7GenericDeviceValueTrackingActivitySenseLowThreshold32.ordinal(), "32");
            getDevices().add(device);
            burstParameters.add(device);

            // The high threshold uses the same 0 to 32 range as the low one, 33 labels. They are
            // keyed by the ordinals of its own enum, so low and high keys are not interchangeable
            // even when the labels match.
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingActivitySenseHighThreshold.ordinal(),UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"),context.getText(R.string.activitysense_high_threshold), context.getText(R.string.high_threshold_setting_for_activity_sense_mode));
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThresholdZ.ordinal(), "0");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold1.ordinal(), "1");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold2.ordinal(), "2");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold3.ordinal(), "3");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold4.ordinal(), "4");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold5.ordinal(), "5");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold6.ordinal(), "6");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold7.ordinal(), "7");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold8.ordinal(), "8");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold9.ordinal(), "9");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold10.ordinal(), "10");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold11.ordinal(), "11");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold12.ordinal(), "12");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold13.ordinal(), "13");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold14.ordinal(), "14");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold15.ordinal(), "15");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold16.ordinal(), "16");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold17.ordinal(), "17");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold18.ordinal(), "18");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold19.ordinal(), "19");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold20.ordinal(), "20");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold21.ordinal(), "21");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold22.ordinal(), "22");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold23.ordinal(), "23");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold24.ordinal(), "24");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold25.ordinal(), "25");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold26.ordinal(), "26");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold27.ordinal(), "27");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold28.ordinal(), "28");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold29.ordinal(), "29");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold30.ordinal(), "30");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold31.ordinal(), "31");
            device.putValue(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold32.ordinal(), "32");
            getDevices().add(device);
            burstParameters.add(device);
        }
        /* Tracking burst fix period setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingBurstFixPeriod.ordinal(), UUID.fromString("0220ca25-888e-42dc-9d31-59c1d648c95c"),
                context.getText(R.string.burst_fix_period), context.getText(R.string.how_often_the_device_takes_a_gps_fix_in_burst_mode));
        // The burst fix period has ten labels from 5 sec to 15 min, or eleven when the
        // revised-frequency capability adds 20 min.
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod5sec.ordinal(), context.getText(R.string._5_sec));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod10sec.ordinal(), context.getText(R.string._10_sec));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod15sec.ordinal(), context.getText(R.string._15_sec));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod20sec.ordinal(), context.getText(R.string._20_sec));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod30sec.ordinal(), context.getText(R.string._30_sec));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod1min.ordinal(), context.getText(R.string._1_min));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod2min.ordinal(), context.getText(R.string._2_min));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod5min.ordinal(), context.getText(R.string._5_min));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod10min.ordinal(), context.getText(R.string._10_min));
        device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod15min.ordinal(), context.getText(R.string._15_min));
        // Only the 20 min option depends on this capability. It is added after the others, so the
        // options stay in ascending order.
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeRevisedFrequency)) {
            device.putValue(TrackingBurstFixPeriod.R7GenericDeviceValueTrackingBurstFixPeriod20min.ordinal(), context.getText(R.string._20_min));
        }
        getDevices().add(device);
        burstParameters.add(device);

        /* Tracking burst transmit period setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingBurstTransmitPeriod.ordinal(), UUID.fromString("d4a405a8-8af4-44c1-997d-f04ab29b4faf"),
                context.getText(R.string.burst_transmit_period), context.getText(R.string.how_often_the_device_transmits_in_burst_mode));
        // These seven transmit periods, 1 to 60 min, are literal strings rather than resources,
        // unlike the fix-period labels above. No capability changes this set.
        device.putValue(TrackingBurstTransmitPeriod.R7GenericDeviceValueTrackingBurstTransmitPeriod1min.ordinal(), "1 min");
        device.putValue(TrackingBurstTransmitPeriod.R7GenericDeviceValueTrackingBurstTransmitPeriod2min.ordinal(), "2 min");
        device.putValue(TrackingBurstTransmitPeriod.R7GenericDeviceValueTrackingBurstTransmitPeriod5min.ordinal(), "5 min");
        device.putValue(TrackingBurstTransmitPeriod.R7GenericDeviceValueTrackingBurstTransmitPeriod10min.ordinal(), "10 min");
        device.putValue(TrackingBurstTransmitPeriod.R7GenericDeviceValueTrackingBurstTransmitPeriod15min.ordinal(), "15 min");
        device.putValue(TrackingBurstTransmitPeriod.R7GenericDeviceValueTrackingBurstTransmitPeriod30min.ordinal(), "30 min");
        device.putValue(TrackingBurstTransmitPeriod.R7GenericDeviceValueTrackingBurstTransmitPeriod60min.ordinal(), "60 min");
        getDevices().add(device);
        burstParameters.add(device);

        /* Tracking status */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingStatus.ordinal(), UUID.fromString("639e1d0d-121d-43cb-94cf-aedba3907919"),
                context.getText(R.string.status), context.getText(R.string.whether_normal_position_reporting_is_active));
        // Tracking status is a plain Off/On pair. It goes into the tracking category, while
        // everything above it went into the burst category.
        device.putValue(TrackingStatus.R7GenericDeviceValueTrackingStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(TrackingStatus.R7GenericDeviceValueTrackingStatusOn.ordinal(), context.getText(R.string.on));
        getDevices().add(device);
        trackingParameters.add(device);

        /* Tracking frequency setting */
        String frequencyTitle;
        // The title depends on the contextual-reporting capability, the same one that adds the
        // distress and cellular frequency entries further down. With it, the satellite-frequency
        // string is used; without it, the plain frequency string. Both branches convert to String
        // so the variable has one type.
        if(CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeContextualReporting)){
            frequencyTitle = context.getText(R.string.satellite_frequency).toString();
        }else{
            frequencyTitle = context.getText(R.string.frequency).toString();
        }
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTrackingFrequency.ordinal(), UUID.fromString("42d1b719-d17e-41e4-9023-ef6e502f8be7"), frequencyTitle,
                context.getText(R.string.how_often_the_device_is_set_to_transmit_a_position));
        // Options are added in ascending period order, with the capability-gated ones slotted
        // between fixed ones, so insertion order stays sorted from Continuous to Burst. With none
        // of the three capabilities there are 15 labels: Continuous; 5, 10, 15, 20, 30, 60, 90,
        // 120, 180, 240, 360, 480 and 720 min; and Burst. With all three, ten more appear (15 and
        // 30 sec, 1 to 4 min, 6, 8 and 12 min, 24 h), giving 25.
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequencyContinuous.ordinal(), context.getText(R.string.continuous));
        // Gated options still use their enum ordinals as keys. When a capability is missing, those
        // ordinals simply have no label and the keys in the table are not contiguous. For example,
        // without fast cellular the ordinals of the 15 and 30 sec constants are absent.
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeFastCellular)) {
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency15sec.ordinal(), context.getText(R.string._15_sec));
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency30sec.ordinal(), context.getText(R.string._30_sec));
        }
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeRevisedFrequency)) {
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency1min.ordinal(), context.getText(R.string._1_min));
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency2min.ordinal(), context.getText(R.string._2_min));
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency3min.ordinal(), context.getText(R.string._3_min));
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency4min.ordinal(), context.getText(R.string._4_min));
        }
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency5min.ordinal(), context.getText(R.string._5_min));
        // Contextual reporting is checked here and again below instead of once. Splitting the
        // check keeps 6 and 8 min between 5 and 10 min, and 12 min between 10 and 15 min.
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeContextualReporting)) {
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency6min.ordinal(), context.getText(R.string._6_min));
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency8min.ordinal(), context.getText(R.string._8_min));
        }
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency10min.ordinal(), context.getText(R.string._10_min));
        // This second check places 12 min directly after 10 min, keeping the sorted order
        // described above.
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeContextualReporting)) {
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency12min.ordinal(), context.getText(R.string._12_min));
        }
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency15min.ordinal(), context.getText(R.string._15_min));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency20min.ordinal(), context.getText(R.string._20_min));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency30min.ordinal(), context.getText(R.string._30_min));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency60min.ordinal(), context.getText(R.string._1_hour));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency90min.ordinal(), context.getText(R.string._90_min));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency120min.ordinal(), context.getText(R.string._2_hours));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency180min.ordinal(), context.getText(R.string._180_min));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency240min.ordinal(), context.getText(R.string._4_hours));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency360min.ordinal(), context.getText(R.string._6_hours));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency480min.ordinal(), context.getText(R.string._8_hours));
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency720min.ordinal(), context.getText(R.string._12_hours));
        // 24 hours depends on the revised-frequency capability, the same one that adds 1 to 4 min
        // above. It is the longest period, so it comes just before Burst.
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeRevisedFrequency)) {
            device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequency1440min.ordinal(), context.getText(R.string._24_hours));
        }
        // Burst is registered last on every path, after the longest period present.
        device.putValue(TrackingFrequency.R7GenericDeviceValueTrackingFrequencyBurst.ordinal(), context.getText(R.string.burst));
        getDevices().add(device);
        trackingParameters.add(device);


        // The distress and cellular entries exist only with contextual reporting, and the cellular
        // ones also need the manager's GPRS support. Frequencies go into the tracking category and
        // burst periods into the burst category, matching the normal-mode entries above.
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeContextualReporting)) {
            /* Distress frequency setting */
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterDistressFrequency.ordinal(), UUID.fromString("f36ecb94-0926-4add-ae8d-bdefa87cadab"),
                    context.getText(R.string.distress_mode__frequency), context.getText(R.string.how_often_the_device_is_set_to_transmit_a_position_when_operating_distress_mode));
            // Unlike the normal tracking frequency, the 1 to 4, 6, 8 and 12 min and 24 h options
            // are always present once this block runs. Only 15 and 30 sec depend on fast cellular,
            // giving 23 labels, or 25 with fast cellular.
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequencyContinuous.ordinal(), context.getText(R.string.continuous));
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeFastCellular)) {
                device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency15sec.ordinal(), context.getText(R.string._15_sec));
                device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency30sec.ordinal(), context.getText(R.string._30_sec));
            }
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency1min.ordinal(), context.getText(R.string._1_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency2min.ordinal(), context.getText(R.string._2_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency3min.ordinal(), context.getText(R.string._3_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency4min.ordinal(), context.getText(R.string._4_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency5min.ordinal(), context.getText(R.string._5_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency6min.ordinal(), context.getText(R.string._6_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency8min.ordinal(), context.getText(R.string._8_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency10min.ordinal(), context.getText(R.string._10_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency12min.ordinal(), context.getText(R.string._12_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency15min.ordinal(), context.getText(R.string._15_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency20min.ordinal(), context.getText(R.string._20_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency30min.ordinal(), context.getText(R.string._30_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency60min.ordinal(), context.getText(R.string._1_hour));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency90min.ordinal(), context.getText(R.string._90_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency120min.ordinal(), context.getText(R.string._2_hours));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency180min.ordinal(), context.getText(R.string._180_min));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency240min.ordinal(), context.getText(R.string._4_hours));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency360min.ordinal(), context.getText(R.string._6_hours));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency480min.ordinal(), context.getText(R.string._8_hours));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency720min.ordinal(), context.getText(R.string._12_hours));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequency1440min.ordinal(), context.getText(R.string._24_hours));
            device.putValue(GenericDeviceDistressFrequencyValue.R7GenericDeviceValueDistressFrequencyBurst.ordinal(), context.getText(R.string.burst));
            getDevices().add(device);
            trackingParameters.add(device);

            /* Distress burst fix period */
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterDistressBurstFixPeriod.ordinal(), UUID.fromString("250926a5-d2de-45ea-802d-51c330255e60"),
                    context.getText(R.string.distress_mode__burst_fix_period), context.getText(R.string.how_often_the_device_takes_a_gps_fix_in_burst_mode_distress_mode));
            // The distress burst fix period always includes 20 min, whereas the normal one offers
            // it only with revised frequency. That makes 11 labels from 5 sec to 20 min.
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod5sec.ordinal(), context.getText(R.string._5_sec));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod10sec.ordinal(), context.getText(R.string._10_sec));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod15sec.ordinal(), context.getText(R.string._15_sec));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod20sec.ordinal(), context.getText(R.string._20_sec));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod30sec.ordinal(), context.getText(R.string._30_sec));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod1min.ordinal(), context.getText(R.string._1_min));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod2min.ordinal(), context.getText(R.string._2_min));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod5min.ordinal(), context.getText(R.string._5_min));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod10min.ordinal(), context.getText(R.string._10_min));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod15min.ordinal(), context.getText(R.string._15_min));
            device.putValue(GenericDeviceDistressBurstFixPeriodValue.R7GenericDeviceValueDistressBurstFixPeriod20min.ordinal(), context.getText(R.string._20_min));
            getDevices().add(device);
            burstParameters.add(device);

            /* Distress burst transmit period setting */
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterDistressBurstTransmitPeriod.ordinal(), UUID.fromString("22d5dca5-344d-4297-a373-1c7065a38bc8"),
                    context.getText(R.string.distress_mode__burst_transmit_period), context.getText(R.string.how_often_the_device_transmits_in_burst_mode_distress_mode));
            // These are the same seven literal transmit labels as the normal burst transmit
            // period, keyed by the ordinals of the distress enum.
            device.putValue(GenericDeviceDistressBurstTransmitPeriodValue.R7GenericDeviceValueDistressBurstTransmitPeriod1min.ordinal(), "1 min");
            device.putValue(GenericDeviceDistressBurstTransmitPeriodValue.R7GenericDeviceValueDistressBurstTransmitPeriod2min.ordinal(), "2 min");
            device.putValue(GenericDeviceDistressBurstTransmitPeriodValue.R7GenericDeviceValueDistressBurstTransmitPeriod5min.ordinal(), "5 min");
            device.putValue(GenericDeviceDistressBurstTransmitPeriodValue.R7GenericDeviceValueDistressBurstTransmitPeriod10min.ordinal(), "10 min");
            device.putValue(GenericDeviceDistressBurstTransmitPeriodValue.R7GenericDeviceValueDistressBurstTransmitPeriod15min.ordinal(), "15 min");
            device.putValue(GenericDeviceDistressBurstTransmitPeriodValue.R7GenericDeviceValueDistressBurstTransmitPeriod30min.ordinal(), "30 min");
            device.putValue(GenericDeviceDistressBurstTransmitPeriodValue.R7GenericDeviceValueDistressBurstTransmitPeriod60min.ordinal(), "60 min");
            getDevices().add(device);
            burstParameters.add(device);

            // The cellular entries check the manager's GPRS support but not the GPRS capability.
            // The later GPRS status block checks both, so either cellular group can appear without
            // the other.
            if (manager.hasGprsSupport()) {

                /* Cellular frequency setting */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterCellularFrequency.ordinal(), UUID.fromString("6c0d60e3-0be7-4363-9f29-f33f4f40603d"),
                        context.getText(R.string.cellular_mode__frequency), context.getText(R.string.how_often_the_device_is_set_to_transmit_a_position_cellular_mode));
                // The cellular frequency has the same options as the distress frequency: 23
                // labels, or 25 with fast cellular, ending with Burst.
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequencyContinuous.ordinal(), context.getText(R.string.continuous));
                if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeFastCellular)) {
                    device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency15sec.ordinal(), context.getText(R.string._15_sec));
                    device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency30sec.ordinal(), context.getText(R.string._30_sec));
                }
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency1min.ordinal(), context.getText(R.string._1_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency2min.ordinal(), context.getText(R.string._2_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency3min.ordinal(), context.getText(R.string._3_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency4min.ordinal(), context.getText(R.string._4_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency5min.ordinal(), context.getText(R.string._5_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency6min.ordinal(), context.getText(R.string._6_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency8min.ordinal(), context.getText(R.string._8_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency10min.ordinal(), context.getText(R.string._10_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency12min.ordinal(), context.getText(R.string._12_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency15min.ordinal(), context.getText(R.string._15_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency20min.ordinal(), context.getText(R.string._20_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency30min.ordinal(), context.getText(R.string._30_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency60min.ordinal(), context.getText(R.string._1_hour));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency90min.ordinal(), context.getText(R.string._90_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency120min.ordinal(), context.getText(R.string._2_hours));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency180min.ordinal(), context.getText(R.string._180_min));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency240min.ordinal(), context.getText(R.string._4_hours));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency360min.ordinal(), context.getText(R.string._6_hours));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency480min.ordinal(), context.getText(R.string._8_hours));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency720min.ordinal(), context.getText(R.string._12_hours));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequency1440min.ordinal(), context.getText(R.string._24_hours));
                device.putValue(GenericDeviceCellularFrequencyValue.R7GenericDeviceValueCellularFrequencyBurst.ordinal(), context.getText(R.string.burst));
                getDevices().add(device);
                trackingParameters.add(device);

                /* Cellular burst fix period */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterCellularBurstFixPeriod.ordinal(), UUID.fromString("be021d8d-45ab-4b41-9dc0-4a6610d0884a"),
                        context.getText(R.string.cellular_mode__burst_fix_period), context.getText(R.string.how_often_the_device_takes_a_gps_fix_in_burst_mode_cellular_mode));
                // There are 11 fix periods from 5 sec to 20 min, the same list as the distress
                // burst fix period, always including 20 min.
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod5sec.ordinal(), context.getText(R.string._5_sec));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod10sec.ordinal(), context.getText(R.string._10_sec));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod15sec.ordinal(), context.getText(R.string._15_sec));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod20sec.ordinal(), context.getText(R.string._20_sec));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod30sec.ordinal(), context.getText(R.string._30_sec));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod1min.ordinal(), context.getText(R.string._1_min));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod2min.ordinal(), context.getText(R.string._2_min));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod5min.ordinal(), context.getText(R.string._5_min));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod10min.ordinal(), context.getText(R.string._10_min));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod15min.ordinal(), context.getText(R.string._15_min));
                device.putValue(GenericDeviceCellularBurstFixPeriodValue.R7GenericDeviceValueCellularBurstFixPeriod20min.ordinal(), context.getText(R.string._20_min));
                getDevices().add(device);
                burstParameters.add(device);

                /* Cellular burst transmit period setting */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterCellularBurstTransmitPeriod.ordinal(), UUID.fromString("68b17606-00e2-4e58-affe-d6f4970d59ea"),
                        context.getText(R.string.cellular_mode__burst_transmit_period), context.getText(R.string.how_often_the_device_transmits_in_burst_mode_cellular_mode));
                // These are seven literal labels from 1 to 60 min, as for the other two burst
                // transmit periods.
                device.putValue(GenericDeviceCellularBurstTransmitPeriodValue.R7GenericDeviceValueCellularBurstTransmitPeriod1min.ordinal(), "1 min");
                device.putValue(GenericDeviceCellularBurstTransmitPeriodValue.R7GenericDeviceValueCellularBurstTransmitPeriod2min.ordinal(), "2 min");
                device.putValue(GenericDeviceCellularBurstTransmitPeriodValue.R7GenericDeviceValueCellularBurstTransmitPeriod5min.ordinal(), "5 min");
                device.putValue(GenericDeviceCellularBurstTransmitPeriodValue.R7GenericDeviceValueCellularBurstTransmitPeriod10min.ordinal(), "10 min");
                device.putValue(GenericDeviceCellularBurstTransmitPeriodValue.R7GenericDeviceValueCellularBurstTransmitPeriod15min.ordinal(), "15 min");
                device.putValue(GenericDeviceCellularBurstTransmitPeriodValue.R7GenericDeviceValueCellularBurstTransmitPeriod30min.ordinal(), "30 min");
                device.putValue(GenericDeviceCellularBurstTransmitPeriodValue.R7GenericDeviceValueCellularBurstTransmitPeriod60min.ordinal(), "60 min");
                getDevices().add(device);
                burstParameters.add(device);
            }
        }

        /* Notification setting */
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeNotify)) {
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterNotify.ordinal(), UUID.fromString("e4ea5871-3ed2-4988-9bbb-6934238bdbe5"),
                    context.getText(R.string.notify), context.getText(R.string.method_of_notification_for_messages));
            device.putValue(GenericDeviceAlertsNotifyValue.R7GenericDeviceValueAlertsNotifyNone.ordinal(), context.getText(R.string.none));
            device.putValue(GenericDeviceAlertsNotifyValue.R7GenericDeviceValueAlertsNotifyAudible.ordinal(), context.getText(R.string.audible));
            if (CapabilityChecker.isYb3Version(this)) {
                device.putValue(GenericDeviceAlertsNotifyValue.R7GenericDeviceValueAlertsNotifyVisual.ordinal(), context.getText(R.string.visual));
                device.putValue(GenericDeviceAlertsNotifyValue.R7GenericDeviceValueAlertsNotifyBoth.ordinal(), context.getText(R.string.both));
            }
            getDevices().add(device);
            alertParameters.add(device);
        }

        /* Collision detection duration setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsCollisionDuration.ordinal(), UUID.fromString("c0afcd64-feae-4176-9b76-5e5d74b925be"),
                context.getText(R.string.collision_duration), context.getText(R.string.duration_setting_for_the_collision_alert));
        // Collision duration offers five labels from 1 to 20 ms. This entry and every alert entry
        // after it are added without any capability check, so they exist on every tracker.
        device.putValue(GenericDeviceAlertsCollisionDurationValue.R7GenericDeviceValueAlertsCollisionDuration1ms.ordinal(), context.getText(R.string._1_ms));
        device.putValue(GenericDeviceAlertsCollisionDurationValue.R7GenericDeviceValueAlertsCollisionDuration2ms.ordinal(), context.getText(R.string._2_ms));
        device.putValue(GenericDeviceAlertsCollisionDurationValue.R7GenericDeviceValueAlertsCollisionDuration5ms.ordinal(), context.getText(R.string._5_ms));
        device.putValue(GenericDeviceAlertsCollisionDurationValue.R7GenericDeviceValueAlertsCollisionDuration10ms.ordinal(), context.getText(R.string._10_ms));
        device.putValue(GenericDeviceAlertsCollisionDurationValue.R7GenericDeviceValueAlertsCollisionDuration20ms.ordinal(), context.getText(R.string._20_ms));
        getDevices().add(device);
        alertParameters.add(device);

        /* Collision alert status */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsCollisionStatus.ordinal(), UUID.fromString("7be1ee43-9987-4dde-8963-e98d876febb8"),
                context.getText(R.string.collision_status), context.getText(R.string.alert_if_a_collision_is_detected));
        // Collision status sits between duration and threshold, so the alert category lists the
        // collision entries in that order.
        device.putValue(GenericDeviceAlertsCollisionStatusValue.R7GenericDeviceValueAlertsCollisionStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(GenericDeviceAlertsCollisionStatusValue.R7GenericDeviceValueAlertsCollisionStatusOn.ordinal(), context.getText(R.string.on));
        getDevices().add(device);
        alertParameters.add(device);

        /* Collision detection threshold setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsCollisionThreshold.ordinal(), UUID.fromString("61a0023b-ae58-423c-9d23-baf193cd3a7a"),
                context.getText(R.string.collision_threshold), context.getText(R.string.gforce_threshold_for_the_collision_alert));
        // Six g-force thresholds from 1g to 16g. The labels come from resources, and the keys come
        // from the threshold enum's ordinals.
        device.putValue(GenericDeviceAlertsCollisionThresholdValue.R7GenericDeviceValueAlertsCollisionThreshold1g.ordinal(), context.getText(R.string._1g));
        device.putValue(GenericDeviceAlertsCollisionThresholdValue.R7GenericDeviceValueAlertsCollisionThreshold2g.ordinal(), context.getText(R.string._2g));
        device.putValue(GenericDeviceAlertsCollisionThresholdValue.R7GenericDeviceValueAlertsCollisionThreshold4g.ordinal(), context.getText(R.string._4g));
        device.putValue(GenericDeviceAlertsCollisionThresholdValue.R7GenericDeviceValueAlertsCollisionThreshold8g.ordinal(), context.getText(R.string._8g));
        device.putValue(GenericDeviceAlertsCollisionThresholdValue.R7GenericDeviceValueAlertsCollisionThreshold12g.ordinal(), context.getText(R.string._12g));
        device.putValue(GenericDeviceAlertsCollisionThresholdValue.R7GenericDeviceValueAlertsCollisionThreshold16g.ordinal(), context.getText(R.string._16g));
        getDevices().add(device);
        alertParameters.add(device);

        /* Geofence distance setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsGeofenceDistance.ordinal(), UUID.fromString("8df1fbd9-0fd6-4835-a7e9-5efc4f1db1ff"),
                context.getText(R.string.geofence_distance), context.getText(R.string.distance_threshold_for_the_geofence_alert));
        // Seven distances from 25 m to 3 km. No capability changes this list.
        device.putValue(GenericDeviceAlertsGeofenceDistanceValue.R7GenericDeviceValueAlertsGeofenceDistance25m.ordinal(), context.getText(R.string._25_m));
        device.putValue(GenericDeviceAlertsGeofenceDistanceValue.R7GenericDeviceValueAlertsGeofenceDistance50m.ordinal(), context.getText(R.string._50_m));
        device.putValue(GenericDeviceAlertsGeofenceDistanceValue.R7GenericDeviceValueAlertsGeofenceDistance100m.ordinal(), context.getText(R.string._100_m));
        device.putValue(GenericDeviceAlertsGeofenceDistanceValue.R7GenericDeviceValueAlertsGeofenceDistance250m.ordinal(), context.getText(R.string._250_m));
        device.putValue(GenericDeviceAlertsGeofenceDistanceValue.R7GenericDeviceValueAlertsGeofenceDistance1km.ordinal(), context.getText(R.string._1_km));
        device.putValue(GenericDeviceAlertsGeofenceDistanceValue.R7GenericDeviceValueAlertsGeofenceDistance2km.ordinal(), context.getText(R.string._2_km));
        device.putValue(GenericDeviceAlertsGeofenceDistanceValue.R7GenericDeviceValueAlertsGeofenceDistance3km.ordinal(), context.getText(R.string._3_km));
        getDevices().add(device);
        alertParameters.add(device);

        /* Geofence centre setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsGeofenceCentre.ordinal(), UUID.fromString("73f2a956-e57c-4353-0000-000000000000"),
                context.getText(R.string.geofence_centre), "");
        getDevices().add(device);
        alertParameters.add(device);

        /* Geofence check frequency setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsGeofenceCheckFrequency.ordinal(), UUID.fromString("fd2a51ee-1589-41c3-8694-c35c314b3fc1"),
                context.getText(R.string.geofence_check_frequency), context.getText(R.string.frequency_to_check_position_for_the_geofence_alert));
        // Seven periods from 1 to 30 min, plus a label for the Unknown constant. The temperature
        // check frequency below follows the same pattern.
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequency1min.ordinal(), context.getText(R.string._1_min));
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequency2min.ordinal(), context.getText(R.string._2_min));
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequency3min.ordinal(), context.getText(R.string._3_min));
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequency5min.ordinal(), context.getText(R.string._5_min));
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequency10min.ordinal(), context.getText(R.string._10_min));
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequency15min.ordinal(), context.getText(R.string._15_min));
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequency30min.ordinal(), context.getText(R.string._30_min));
        device.putValue(GenericDeviceAlertsGeofenceCheckFrequencyValue.R7GenericDeviceValueAlertsGeofenceCheckFrequencyUnknown.ordinal(), context.getText(R.string.unknown));
        getDevices().add(device);
        alertParameters.add(device);

        /* Geofence alert status */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsGeofenceStatus.ordinal(), UUID.fromString("73f2a956-e57c-4353-b3ae-41cb65f8bdbe"),
                context.getText(R.string.geofence_status), context.getText(R.string.alert_if_the_device_moves_out_of_a_given_range));
        // The On constant is labelled with the "simple" string. A third, polyfence option appears
        // only with the polyfence capability, so the status has two or three labels.
        device.putValue(GenericDeviceAlertsGeofenceStatusValue.R7GenericDeviceValueAlertsGeofenceStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(GenericDeviceAlertsGeofenceStatusValue.R7GenericDeviceValueAlertsGeofenceStatusOn.ordinal(), context.getText(R.string.simple));
        if(CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypePolyfence)) {
            device.putValue(GenericDeviceAlertsGeofenceStatusValue.R7GenericDeviceValueAlertsGeofenceStatusOnPolyfence.ordinal(), context.getText(R.string.polyfence));
        }
        getDevices().add(device);
        alertParameters.add(device);

        /* Power loss alert status */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsPowerLossStatus.ordinal(), UUID.fromString("0bc89e74-5feb-4ab6-acbf-4e2e1b506893"),
                context.getText(R.string.power_loss_status), context.getText(R.string.alert_if_the_device_loses_external_power));
        // The power-loss alert is a plain Off/On pair with no capability check.
        device.putValue(GenericDeviceAlertsPowerLossStatusValue.R7GenericDeviceValueAlertsPowerLossStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(GenericDeviceAlertsPowerLossStatusValue.R7GenericDeviceValueAlertsPowerLossStatusOn.ordinal(), context.getText(R.string.on));
        getDevices().add(device);
        alertParameters.add(device);

        /* Temperature check frequency setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsTemperatureCheckFrequency.ordinal(), UUID.fromString("02206f9d-f501-41dd-b76f-7e85d3b5633c"),
                context.getText(R.string.temperature_check_frequency), context.getText(R.string.frequency_to_check_temperature_for_temperature_alert));
        // These are the same seven periods plus Unknown as the geofence check frequency, keyed by
        // the temperature enum.
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequency1min.ordinal(), context.getText(R.string._1_min));
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequency2min.ordinal(), context.getText(R.string._2_min));
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequency3min.ordinal(), context.getText(R.string._3_min));
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequency5min.ordinal(), context.getText(R.string._5_min));
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequency10min.ordinal(), context.getText(R.string._10_min));
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequency15min.ordinal(), context.getText(R.string._15_min));
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequency30min.ordinal(), context.getText(R.string._30_min));
        device.putValue(GenericDeviceAlertsTemperatureCheckFrequencyValue.R7GenericDeviceValueAlertsTemperatureCheckFrequencyUnknown.ordinal(), context.getText(R.string.unknown));
        getDevices().add(device);
        alertParameters.add(device);

        /* Hot temperature threshold setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsHotTemperature.ordinal(), UUID.fromString("04d9e48b-80a4-45d4-bfc4-9d2b8f80a257"),
                context.getText(R.string.hot_temperature), context.getText(R.string.hot_threshold_level_for_temperature_alert));
        // The hot threshold has 19 labels from -40 to +50 in steps of 5. Positive labels carry an
        // explicit plus sign, zero is bare, and all are literal strings rather than resources.
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus40.ordinal(), "-40");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus35.ordinal(), "-35");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus30.ordinal(), "-30");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus25.ordinal(), "-25");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus20.ordinal(), "-20");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus15.ordinal(), "-15");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus10.ordinal(), "-10");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureMinus5.ordinal(), "-5");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperatureZero.ordinal(), "0");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus5.ordinal(), "+5");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus10.ordinal(), "+10");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus15.ordinal(), "+15");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus20.ordinal(), "+20");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus25.ordinal(), "+25");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus30.ordinal(), "+30");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus35.ordinal(), "+35");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus40.ordinal(), "+40");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus45.ordinal(), "+45");
        device.putValue(GenericDeviceAlertsHotTemperatureValue.R7GenericDeviceValueAlertsHotTemperaturePlus50.ordinal(), "+50");
        getDevices().add(device);
        alertParameters.add(device);

        /* Cold temperature threshold setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsColdTemperature.ordinal(), UUID.fromString("ff86be94-0f05-429c-9e95-26c4369637b0"),
                context.getText(R.string.cold_temperature), context.getText(R.string.cold_threshold_level_for_temperature_alert));
        // The cold threshold uses the identical 19-label range, keyed by the ordinals of its own
        // enum.
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus40.ordinal(), "-40");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus35.ordinal(), "-35");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus30.ordinal(), "-30");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus25.ordinal(), "-25");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus20.ordinal(), "-20");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus15.ordinal(), "-15");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus10.ordinal(), "-10");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureMinus5.ordinal(), "-5");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperatureZero.ordinal(), "0");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus5.ordinal(), "+5");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus10.ordinal(), "+10");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus15.ordinal(), "+15");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus20.ordinal(), "+20");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus25.ordinal(), "+25");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus30.ordinal(), "+30");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus35.ordinal(), "+35");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus40.ordinal(), "+40");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus45.ordinal(), "+45");
        device.putValue(GenericDeviceAlertsColdTemperatureValue.R7GenericDeviceValueAlertsColdTemperaturePlus50.ordinal(), "+50");
        getDevices().add(device);
        alertParameters.add(device);

        /* Temperature alert status */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterAlertsTemperatureStatus.ordinal(), UUID.fromString("629fc918-d6fe-4193-b5c3-cff4a8121dd2"),
                context.getText(R.string.temperature_status), context.getText(R.string.alert_if_the_temperature_goes_abovebelow_a_threshold_level));
        // Temperature status is an Off/On pair and the last alert entry, so it always closes the
        // alert category list.
        device.putValue(GenericDeviceAlertsTemperatureStatusValue.R7GenericDeviceValueAlertsTemperatureStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(GenericDeviceAlertsTemperatureStatusValue.R7GenericDeviceValueAlertsTemperatureStatusOn.ordinal(), context.getText(R.string.on));
        getDevices().add(device);
        alertParameters.add(device);

        // This entry sits outside the package-name check below, so it is added whenever its
        // capability is present. The first two options are always offered; the third needs the
        // activation-mode capability as well.
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeExternalPowerAvailability)) {
            /* External power availability setting */
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterExternalPowerAvailability.ordinal(), UUID.fromString("77a0c07d-0e16-4f61-8b38-42d19e7aed7d"),
                    context.getText(R.string.external_power_availability), context.getText(R.string.capability_of_attached_power_supply));
            device.putValue(GenericDeviceExternalPowerAvailabilityValue.R7GenericDeviceValueExternalPowerAvailiabilityUnlimited.ordinal(), context.getText(R.string.unlimited));
            device.putValue(GenericDeviceExternalPowerAvailabilityValue.R7GenericDeviceValueExternalPowerAvailiabilityLimited.ordinal(), context.getText(R.string.limited));
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeActivationMode)) {
                device.putValue(GenericDeviceExternalPowerAvailabilityValue.R7GenericDeviceValueExternalPowerAvailiabilityUnlimitedActivate.ordinal(), context.getText(R.string.unlimitedactivate));
            }
            getDevices().add(device);
            externalParameters.add(device);
        }

        // When the app's package name contains the checked substring, this whole block is skipped:
        // the MOB watcher, external status, sample rate, baud rate and input sensitivity. Only the
        // power-availability entry above then remains in the external category, apart from the
        // GPRS strategy added later.
        if(!context.getPackageName().contains("iridium360")) {
            // The MOB watcher also needs its own capability. It is an Off/On pair whose title is a
            // literal string rather than a resource.
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeMobWatcher)) {
                /* Man overboard watcher setting */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterExternalMobWatcher.ordinal(), UUID.fromString("2c000f67-6710-4ede-be23-3389b9ea3a8e"),
                        "MOB Watcher", context.getText(R.string.if_the_mob_watcher_is_enabled));
                device.putValue(GenericDeviceExternalMobWatcherValue.R7GenericDeviceValueExternalMobWatcherOff.ordinal(), context.getText(R.string.off));
                device.putValue(GenericDeviceExternalMobWatcherValue.R7GenericDeviceValueExternalMobWatcherOn.ordinal(), context.getText(R.string.on));
                getDevices().add(device);
                externalParameters.add(device);
            }

            /* External device type setting */
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterExternalStatus.ordinal(), UUID.fromString("694edc49-8e35-48b0-84ad-ef2a20814589"),
                    context.getText(R.string.status), context.getText(R.string.to_allow_support_for_external_device));
            // Four options are always offered: Off, NMEA, one literal-text option and serial API.
            // Each of the five further options depends on its own capability, so the status has
            // between four and nine labels.
            device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusOff.ordinal(), context.getText(R.string.off));
            device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusNMEA.ordinal(), context.getText(R.string.nmea));
            device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusHydrosphere.ordinal(), "Hydrosphere");
            device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusSerialApi.ordinal(), context.getText(R.string.serial_api));
            // The capability-gated options are literal strings and are checked one by one, so any
            // combination of them can be present.
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeMaximet)) {
                device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusMaximet.ordinal(), "Maximet");
            }
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeMaximetGmx200)) {
                device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusMaximetGmx200.ordinal(), "MMGMX200");
            }
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeWave)) {
                device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusWave.ordinal(), context.getText(R.string.wave));
            }
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeVWTP3)) {
                device.putValue(GenericDeviceExternalStatusValue.R7GenericDeviceValueExternalStatusVWTP3.ordinal(), "V-WTP3");
            }
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeDaliaFPSO)) {
                device.putValue(GenericDeviceExternalStatusValue.DeviceCapabilityTypeDaliaFPSO.ordinal(), "Dalia FPSO");
            }
            getDevices().add(device);
            externalParameters.add(device);

            /* External device sampling rate setting */
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterExternalSampleRate.ordinal(), UUID.fromString("671ea868-389f-406f-bae9-5a5f6fd8d858"),
                    context.getText(R.string.sample_rate), context.getText(R.string.sample_rate_setting_for_external_device_support));
            // Five sample rates from 5 to 60 sec. Within this block, sample rate and baud rate are
            // added without further checks.
            device.putValue(GenericDeviceExternalSampleRateValue.R7GenericDeviceValueExternalSampleRate5sec.ordinal(), context.getText(R.string._5_sec));
            device.putValue(GenericDeviceExternalSampleRateValue.R7GenericDeviceValueExternalSampleRate10sec.ordinal(), context.getText(R.string._10_sec));
            device.putValue(GenericDeviceExternalSampleRateValue.R7GenericDeviceValueExternalSampleRate20sec.ordinal(), context.getText(R.string._20_sec));
            device.putValue(GenericDeviceExternalSampleRateValue.R7GenericDeviceValueExternalSampleRate40sec.ordinal(), context.getText(R.string._40_sec));
            device.putValue(GenericDeviceExternalSampleRateValue.R7GenericDeviceValueExternalSampleRate60sec.ordinal(), context.getText(R.string._60_sec));
            getDevices().add(device);
            externalParameters.add(device);

            /* External device baud rate setting */
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterExternalBaudRate.ordinal(), UUID.fromString("c231c3a2-dddf-4cc0-af13-f57d1e7deda4"),
                    context.getText(R.string.baud_rate), context.getText(R.string.baud_rate_setting_for_external_device_support));
            // Baud rate labels are the rates themselves. The value sent is the
            // GenericDeviceExternalBaudRateValue ordinal, so 4800 travels as its enum position, not as 4800.
            device.putValue(GenericDeviceExternalBaudRateValue.R7GenericDeviceValueExternalBaudRate4800.ordinal(), "4800");
            device.putValue(GenericDeviceExternalBaudRateValue.R7GenericDeviceValueExternalBaudRate9600.ordinal(), "9600");
            device.putValue(GenericDeviceExternalBaudRateValue.R7GenericDeviceValueExternalBaudRate19200.ordinal(), "19200");
            device.putValue(GenericDeviceExternalBaudRateValue.R7GenericDeviceValueExternalBaudRate38400.ordinal(), "38400");
            device.putValue(GenericDeviceExternalBaudRateValue.R7GenericDeviceValueExternalBaudRate57600.ordinal(), "57600");
            device.putValue(GenericDeviceExternalBaudRateValue.R7GenericDeviceValueExternalBaudRate115200.ordinal(), "115200");
            // The baud-rate entry goes into the external category right after the sample rate.
            // Only input sensitivity, which needs its own capability, can follow it inside this
            // block.
            getDevices().add(device);
            externalParameters.add(device);

            // Input sensitivity needs its own capability. Its five labels run from all inputs
            // fast, through inputs 0 to 2, 0 to 1 and 0 fast, to all slow.
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeInputSensitivity)) {
                /* AUX inputs sensitivity setting */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterInputSensitivity.ordinal(), UUID.fromString("c231c3a2-dddf-4cc0-af13-f57d1e7deda4"),
                        context.getText(R.string.input_sensitivity), context.getText(R.string.fastslow));
                device.putValue(InputSensitivity.R7GenericDeviceValueInputSensitivityFast0123.ordinal(), context.getText(R.string.all_fast));
                device.putValue(InputSensitivity.R7GenericDeviceValueInputSensitivityFast012.ordinal(), context.getText(R.string._012_fast));
                device.putValue(InputSensitivity.R7GenericDeviceValueInputSensitivityFast01.ordinal(), context.getText(R.string._01_fast));
                device.putValue(InputSensitivity.R7GenericDeviceValueInputSensitivityFast0.ordinal(), context.getText(R.string._0_fast));
                device.putValue(InputSensitivity.R7GenericDeviceValueInputSensitivityAllSlow.ordinal(), context.getText(R.string.all_slow));
                getDevices().add(device);
                externalParameters.add(device);
            }
        }

        /* Cellular group */
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeGprs)) {
            if (manager.hasGprsSupport()) {

                /* GPRS setup and display */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGprsStrategy.ordinal(), UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"),
                        context.getText(R.string.gprs_strategy), context.getText(R.string.how_gprs_capability_will_be_used));
                // Three strategies are offered: Never, Always and Preferred.
                device.putValue(GprsStrategy.R7GenericDeviceValueGprsStrategyNever.ordinal(), context.getText(R.string.never));
                device.putValue(GprsStrategy.R7GenericDeviceValueGprsStrategyAlways.ordinal(), context.getText(R.string.always));
                device.putValue(GprsStrategy.R7GenericDeviceValueGprsStrategyPreferred.ordinal(), context.getText(R.string.preferred));
                getDevices().add(device);
                externalParameters.add(device);

                /* GPRS MSISDN */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGprsMsisdn.ordinal(), UUID.fromString("edb28027-b017-41b9-b5e1-67ce7fa94c0c"),
                        context.getText(R.string.msisdn), "");
                // MSISDN, SIM, signal and network carry no option labels. Only the status entry
                // among these five has a label table.
                device.setConnected(true);
                getDevices().add(device);

                /* GPRS SIM */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGprsSim.ordinal(), UUID.fromString("05ee3364-3c87-4890-97eb-bb2ab1b90a93"),
                        context.getText(R.string.sim), "");
                device.setConnected(true);
                getDevices().add(device);

                /* GPRS signal strength */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal(), UUID.fromString("1db4e95c-e99e-4d73-9336-01d86def270a"),
                        context.getText(R.string.signal_strength), "");
                device.setConnected(true);
                getDevices().add(device);

                /* GPRS status info */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGprsStatus.ordinal(), UUID.fromString("64f40917-ae1d-42e8-95da-86688aab5d42"),
                        context.getText(R.string.status), "");
                device.setConnected(true);
                // The status labels are literal names of cellular network types, eight in all,
                // keyed by GprsStatus ordinals.
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusGsm.ordinal(), "GSM");
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusGsmCompact.ordinal(), "GSM COMPACT");
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusUmts.ordinal(), "UMTS");
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusGsmEdge.ordinal(), "GSM/EDGE");
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusUmtsHsdpa.ordinal(), "UMTS/HSDPA");
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusUmtsHsupa.ordinal(), "UMTS/HSUPA");
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusUmtsHsdpaHsupa.ordinal(), "UMTS/HSDPA/HSUPA");
                device.putValue(GprsStatus.R7GenericDeviceValueGprsStatusLte.ordinal(), "LTE");
                getDevices().add(device);

                /* GPRS network info */
                device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGprsLocation.ordinal(), UUID.fromString("56450e84-01aa-4958-adfb-50a159c07588"),
                        context.getText(R.string.network), "");
                device.setConnected(true);
                getDevices().add(device);


            }
        }

        /* GPS early wakeup setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGPSEarlyWakeup.ordinal(), UUID.fromString("58d4761a-ebcf-417d-85c9-b2ba5b4fb1d4"),
                context.getText(R.string.early_wakeup), context.getText(R.string.how_early_the_device_wakes_up_to_get_a_gps_fix));
        // Early wakeup offers six labels from 20 to 240 sec. This entry and the GPS, GPX and
        // mailbox entries after it are added without capability checks.
        device.putValue(GenericDeviceGpsEarlyWakeupValue.R7GenericDeviceValueGPSEarlyWakeup20sec.ordinal(), context.getText(R.string._20_sec));
        device.putValue(GenericDeviceGpsEarlyWakeupValue.R7GenericDeviceValueGPSEarlyWakeup40sec.ordinal(), context.getText(R.string._40_sec));
        device.putValue(GenericDeviceGpsEarlyWakeupValue.R7GenericDeviceValueGPSEarlyWakeup60sec.ordinal(), context.getText(R.string._60_sec));
        device.putValue(GenericDeviceGpsEarlyWakeupValue.R7GenericDeviceValueGPSEarlyWakeup120sec.ordinal(), context.getText(R.string._120_sec));
        device.putValue(GenericDeviceGpsEarlyWakeupValue.R7GenericDeviceValueGPSEarlyWakeup180sec.ordinal(), context.getText(R.string._180_sec));
        device.putValue(GenericDeviceGpsEarlyWakeupValue.R7GenericDeviceValueGPSEarlyWakeup240sec.ordinal(), context.getText(R.string._240_sec));
        getDevices().add(device);
        gpsParameters.add(device);

        /* GPS mode setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGPSMode.ordinal(), UUID.fromString("9cd89e19-3108-4cba-8b80-d7cfe100fe47"),
                context.getText(R.string.mode), context.getText(R.string.the_type_of_gps_fix_required_3d_uses_more_battery_but_gives_better_altitude_accuracy));
        // Mode offers 2D, 3D and a label for the Unknown constant.
        device.putValue(GpsMode.R7GenericDeviceValueGPSMode2D.ordinal(), context.getText(R.string._2d));
        device.putValue(GpsMode.R7GenericDeviceValueGPSMode3D.ordinal(), context.getText(R.string._3d));
        device.putValue(GpsMode.R7GenericDeviceValueGPSModeUnknown.ordinal(), context.getText(R.string.unknown));
        getDevices().add(device);
        gpsParameters.add(device);

        /* GPS fixes before accept setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGPSFixesBeforeAccept.ordinal(), UUID.fromString("2ba1ee0c-1637-46cd-adee-5724eeb39fc2"),
                context.getText(R.string.fixes_before_accept), context.getText(R.string.how_many_gps_fixes_before_the_device_will_accept_as_a_good_fix));
        // Fix counts of 1, 5, 10 and 20, plus a label for the Unknown constant.
        device.putValue(GpsFixCount.R7GenericDeviceValueGPSFixesbeforeaccept1Fix.ordinal(), context.getText(R.string._1_fix));
        device.putValue(GpsFixCount.R7GenericDeviceValueGPSFixesbeforeaccept5Fix.ordinal(), context.getText(R.string._5_fix));
        device.putValue(GpsFixCount.R7GenericDeviceValueGPSFixesbeforeaccept10Fix.ordinal(), context.getText(R.string._10_fix));
        device.putValue(GpsFixCount.R7GenericDeviceValueGPSFixesbeforeaccept20Fix.ordinal(), context.getText(R.string._20_fix));
        device.putValue(GpsFixCount.R7GenericDeviceValueGPSFixesbeforeacceptUnknown.ordinal(), context.getText(R.string.unknown));
        getDevices().add(device);
        gpsParameters.add(device);

        /* GPS hot status setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGPSHotStatus.ordinal(), UUID.fromString("bd7e15c7-4389-4834-9568-bf9997c6ccaa"),
                context.getText(R.string.hot_status), context.getText(R.string.to_turn_the_gps_chip_on_permanently_warning_impacts_battery_life));
        // Hot status is an Off/On pair and the last of the four GPS entries.
        device.putValue(GpsHotStatus.R7GenericDeviceValueGPSHotStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(GpsHotStatus.R7GenericDeviceValueGPSHotStatusOn.ordinal(), context.getText(R.string.on));
        getDevices().add(device);
        gpsParameters.add(device);

        /* GPX logging period setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGpxLoggingPeriod.ordinal(), UUID.fromString("9d1ef19c-4e96-4e1a-8e74-691eae8be429"),
                context.getText(R.string.period), context.getText(R.string.how_often_the_gps_fix_is_written_to_a_file));
        // The logging period has eleven periods from 1 sec to 60 min, plus a label for the Unknown
        // constant.
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod1Sec.ordinal(), context.getText(R.string._1_sec));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod5Sec.ordinal(), context.getText(R.string._5_sec));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod10Sec.ordinal(), context.getText(R.string._10_sec));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod30Sec.ordinal(), context.getText(R.string._30_sec));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod1Min.ordinal(), context.getText(R.string._1_min));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod5Min.ordinal(), context.getText(R.string._5_min));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod10Min.ordinal(), context.getText(R.string._10_min));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod15Min.ordinal(), context.getText(R.string._15_min));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod20Min.ordinal(), context.getText(R.string._20_min));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod30Min.ordinal(), context.getText(R.string._30_min));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod60Min.ordinal(), context.getText(R.string._60_min));
        device.putValue(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriodUnknown.ordinal(), context.getText(R.string.unknown));
        getDevices().add(device);
        gpxParameters.add(device);

        /* GPX Logging status */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterGpxLoggingStatus.ordinal(), UUID.fromString("9524c783-5fed-415f-ba7a-bf29cba1aea1"),
                context.getText(R.string.status), context.getText(R.string.whether_the_gps_fix_is_written_to_a_file));
        // Logging status is an Off/On pair, added after the period.
        device.putValue(GpxLoggingStatus.R7GenericDeviceValueGpxLoggingStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(GpxLoggingStatus.R7GenericDeviceValueGpxLoggingStatusOn.ordinal(), context.getText(R.string.on));
        getDevices().add(device);
        gpxParameters.add(device);

        /* Mailbox check frequency setting */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterMailboxCheckFrequency.ordinal(), UUID.fromString("679b8ff1-7c36-49b4-9d16-8b7703eed2bf"),
                context.getText(R.string.check_frequency), context.getText(R.string.frequency_to_check_mailbox_outside_of_normal_position_reporting));
        // Thirteen periods from 5 to 720 min. Unlike the tracking frequency, which switches to
        // hour labels such as 1 hour, these labels stay in minutes above an hour.
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency5min.ordinal(), context.getText(R.string._5_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency10min.ordinal(), context.getText(R.string._10_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency15min.ordinal(), context.getText(R.string._15_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency20min.ordinal(), context.getText(R.string._20_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency30min.ordinal(), context.getText(R.string._30_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency60min.ordinal(), context.getText(R.string._60_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency90min.ordinal(), context.getText(R.string._90_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency120min.ordinal(), context.getText(R.string._120_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency180min.ordinal(), context.getText(R.string._180_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency240min.ordinal(), context.getText(R.string._240_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency360min.ordinal(), context.getText(R.string._360_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency480min.ordinal(), context.getText(R.string._480_min));
        device.putValue(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency720min.ordinal(), context.getText(R.string._720_min));
        getDevices().add(device);
        mailboxParameters.add(device);

        /* Mailbox check status */
        device = new Device(GenericDeviceParameter.R7GenericDeviceParameterMailboxCheckStatus.ordinal(), UUID.fromString("40a40e43-8ac5-42a4-ae1c-7f822194a671"),
                context.getText(R.string.check_status), context.getText(R.string.whether_to_do_extra_mailbox_checks_outside_of_normal_position_reporting_times));
        // Check status is an Off/On pair, added after the frequency.
        device.putValue(MailboxCheckStatus.R7GenericDeviceValueMailboxCheckStatusOff.ordinal(), context.getText(R.string.off));
        device.putValue(MailboxCheckStatus.R7GenericDeviceValueMailboxCheckStatusOn.ordinal(), context.getText(R.string.on));
        getDevices().add(device);
        mailboxParameters.add(device);

        /* GPRS parameters group */
        if (manager.hasGprsSupport()) {
            if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeGprsConfig)) {
                // These entries are DeviceParameter objects created without a UUID. They are added
                // neither to the inherited device list nor to any category list, so the only route
                // to them from this class is getGprsConfig.
                ArrayList gprsEntries = Lists.newArrayList();
                // Nine entries in fixed order: access point name, username and password, then
                // address/port pairs for the primary, secondary and tertiary endpoints.
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterApnName.ordinal(), context.getText(R.string.access_point_name),
                        context.getText(R.string.for_gprs_gateway)));
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterApnUsername.ordinal(), context.getText(R.string.username),
                        context.getText(R.string.for_access_point)));
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterApnPassword.ordinal(), context.getText(R.string.password),
                        context.getText(R.string.for_access_point)));
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterEndpointAddress1.ordinal(), context.getText(R.string.primary_address),
                        context.getText(R.string.ip_addresshostname)));
                // Port entries get an empty description, while each address entry shares the
                // address-or-hostname description.
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterEndpointPort1.ordinal(), context.getText(R.string.primary_port), ""));
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterEndpointAddress2.ordinal(), context.getText(R.string.secondary_address),
                        context.getText(R.string.ip_addresshostname)));
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterEndpointPort2.ordinal(), context.getText(R.string.secondary_port), ""));
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterEndpointAddress3.ordinal(), context.getText(R.string.tertiary_address),
                        context.getText(R.string.ip_addresshostname)));
                gprsEntries.add(new DeviceParameter(GprsParameter.R7GenericDeviceGprsParameterEndpointPort3.ordinal(), context.getText(R.string.tertiary_port), ""));

                // gprsConfig is assigned nowhere else in the class. It keeps this list for the
                // life of the object, or stays null when this branch does not run.
                gprsConfig = new DeviceList(gprsEntries);
            }
        }

        /* Transmission format */
        if (CapabilityChecker.isCapabilitySupported(this, DeviceCapability.DeviceCapabilityTypeTransmissionFormat)) {
            // Transmission format exists only with its capability and offers Standard and Compact.
            // It goes into the burst category and, being added last, is always the final burst
            // entry when present.
            device = new Device(GenericDeviceParameter.R7GenericDeviceParameterTransmissionFormat.ordinal(), UUID.fromString("03639c2c-291c-452b-a54a-07277a0fa95d"),
                    context.getText(R.string.transmission_format), context.getText(R.string.how_messages_are_transmitted));
            device.putValue(TransmissionFormat.R7GenericDeviceValueTransmissionFormatStandard.ordinal(), context.getText(R.string.standard));
            device.putValue(TransmissionFormat.R7GenericDeviceValueTransmissionFormatCompact.ordinal(), context.getText(R.string.compact));
            getDevices().add(device);
            burstParameters.add(device);
        }
    }

    /* Update device values from raw parameter info */
    @Override
    public void onValueChanged(UUID uuid, byte[] value) {
        // The raw bytes are passed unchanged to the matching Device. When the UUID lookup returns
        // null, the update is dropped without error; this happens, for example, for a GPRS status
        // UUID when the GPRS block was not built.
        Device device = findDeviceByUuid(uuid);
        if (device != null) {
            device.setRawValue(value);
        }
    }

    /**
     * Devices were created with the parameter's ordinal as their id, so the ordinal is what the
     * inherited refresh is given. A parameter whose block was skipped in the constructor has no
     * entry under that id.
     */
    public void requestParameter(GenericDeviceParameter parameter) {
        refreshDevice(parameter.ordinal());
    }

    public void setParameterValue(GenericDeviceParameter parameter, int value) {
        // The same ordinal-as-id addressing applies here. value should be the ordinal of the
        // matching value-enum constant. For example, to choose 5 min tracking, pass
        // TrackingFrequency.R7GenericDeviceValueTrackingFrequency5min.ordinal(), the key its label
        // was stored under.
        setDeviceValue(parameter.ordinal(), value);
    }

    @Override
    public Device lookupDevice(int id) {
        // Translates five fixed numeric ids to the GPRS status entries by looking them up under
        // their parameter ordinals. Any other id returns null. A matching id also finds nothing
        // when the GPRS block was not built, because those entries were never added.
        if (id == 225) {
            return findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsMsisdn.ordinal());
        }
        if (id == 228) {
            return findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsSim.ordinal());
        }
        if (id == 217) {
            return findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal());
        }
        if (id == 221) {
            return findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsStatus.ordinal());
        }
        if (id == 231) {
            return findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGprsLocation.ordinal());
        }
        return null;
    }

    /**
     * Returns a ArrayList of configuration items that relate to tracking
     *
     * @return the trackingParameters
     */
    public ArrayList getTrackingParameters() {
        // Returns the field itself, not a copy, so a caller that changes the list changes this
        // group's list. It always holds at least the tracking status and tracking frequency.
        return trackingParameters;
    }

    /**
     * Returns a ArrayList of configuration items that relate to bursts
     *
     * @return the burstParameters
     */
    public ArrayList getBurstParameters() {
        // The same live list the group fills. It always holds at least four entries: two or three
        // activity-sense entries, plus the burst fix and transmit periods.
        return burstParameters;
    }

    /**
     * Returns a ArrayList of configuration items that relate to alerts
     *
     * @return the alertParameters
     */
    public ArrayList getAlertParameters() {
        // Live list, with at least twelve entries because only the notify entry is conditional.
        return alertParameters;
    }

    /**
     * Returns a ArrayList of configuration items that relate to mailbox
     *
     * @return the mailboxParameters
     */
    public ArrayList getMailboxParameters() {
        // Live list with exactly two entries, check frequency then check status.
        return mailboxParameters;
    }

    /**
     * Returns a ArrayList of configuration items that relate to GPS
     *
     * @return the gpsParameters
     */
    public ArrayList getGpsParameters() {
        // Live list with exactly four entries, in the order they were created.
        return gpsParameters;
    }

    /**
     * Returns a ArrayList of configuration items that relate to GPX logging
     *
     * @return the gpxParameters
     */
    public ArrayList getGpxParameters() {
        // Live list with exactly two entries, logging period then logging status.
        return gpxParameters;
    }

    /**
     * Returns a ArrayList of configuration items that relate to external
     * devices
     *
     * @return the externalParameters
     */
    public ArrayList getExternalParameters() {
        // Live list that may be empty when the power-availability, package-name and GPRS
        // conditions all exclude their entries.
        return externalParameters;
    }

    /**
     * Returns a {@link uk.vallaren.connect.device.DeviceList} of configuration
     * items that relate to GPRS
     *
     * @return gprsConfig a list of device parameters that relate to GPRS config
     */
    public DeviceList getGprsConfig() {
        // Null unless the constructor found both GPRS support and the GPRS-config capability.
        // Otherwise it is the nine-entry list built there.
        return gprsConfig;
    }

    @Override
    public void onRefresh() {
        // Only the first two status entries created in the constructor are requested. Power status
        // and the GPRS status entries are not refreshed by this method.
        requestParameter(GenericDeviceParameter.R7GenericDeviceParameterGpsStatus);
        requestParameter(GenericDeviceParameter.R7GenericDeviceParameterIridiumStatus);
    }
}
