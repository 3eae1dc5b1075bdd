/*
 * Builds DeviceParameters for a model name and firmware string and checks which settings it
 * offers, how it finds them by id or UUID, and how a raw byte read from the device becomes a key
 * and its label.
 */
package uk.vallaren.connect.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.CoreTestState;
import uk.vallaren.connect.DeviceCapability;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;

@RunWith(RobolectricTestRunner.class)
public class DeviceParametersTest {

    @Test
    public void settingsListFollowsTheDeviceDescription() throws Exception {
        // Each test makes its own manager, so parameters built here share no state with other
        // tests.
        BleDeviceManager manager = CoreTestState.freshManager(RuntimeEnvironment.getApplication());

        DeviceParameters yb3 = new DeviceParameters(manager, "YB3", "YB3 3.06.00");
        DeviceParameters ts = new DeviceParameters(manager, "TS", "TS1.10.00");

        // the notification choices Visual and Both are offered to YB3 only
        int notify = GenericDeviceParameter.R7GenericDeviceParameterNotify.ordinal();
        assertEquals(4, yb3.findDeviceById(notify).getKeys().size());
        Device tsNotify = ts.findDeviceById(notify);
        // The TS check accepts either no notify setting at all or one with just two choices.
        assertTrue(tsNotify == null || tsNotify.getKeys().size() == 2);
        assertFalse(yb3.getTrackingParameters().isEmpty());
        assertTrue(CapabilityChecker.isCapabilitySupported(yb3, DeviceCapability.DeviceCapabilityTypeMobWatcher));

        Device gps = yb3.findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGpsStatus.ordinal());
        assertNotNull(gps);
        // The same Device must come back whether it is looked up by id or by its UUID.
        assertEquals(gps, yb3.findDeviceByUuid(gps.getUuid()));
    }

    @Test
    public void valueReadFromTheDeviceIsShownByItsLabel() throws Exception {
        BleDeviceManager manager = CoreTestState.freshManager(RuntimeEnvironment.getApplication());
        DeviceParameters yb3 = new DeviceParameters(manager, "YB3", "YB3 3.06.00");
        Device device = (Device) yb3.getTrackingParameters().get(0);
        // Keys are Integers, and index 1 is the second key of the first tracking parameter.
        Object key = device.getKeys().get(1);

        // The key is sent as the single byte the characteristic would carry; for example, key 1
        // becomes {1}, and getValue then gives 1. byteValue keeps only the low eight bits.
        yb3.onValueChanged(device.getUuid(), new byte[]{((Integer) key).byteValue()});

        assertEquals(((Integer) key).intValue(), device.getValue());
        // The label comes from the values map under the same key, so lookupValue and the map must
        // agree.
        assertEquals(device.getValues().get(key).toString(), device.lookupValue(device.getValue()));
    }
}
