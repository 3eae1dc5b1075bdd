package uk.vallaren.connect;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Test support: a fresh BleDeviceManager per test, and the state that a passed application key check
 * leaves. The check itself (selectApplication) stays in force: no key is used here; the test sets the
 * fields that selectApplication sets after a match.
 */
public final class CoreTestState {

    private CoreTestState() {
    }

    public static BleDeviceManager freshManager(Context context) throws Exception {
        set(null, "appContext", null);
        set(null, "instance", null);
        BleDeviceManager.initialize(context);
        return BleDeviceManager.getInstance();
    }

    public static void passedKeyCheck(BleDeviceManager manager, short appId) throws Exception {
        manager.appId = appId;
        set(manager, "characteristics", new ArrayList());
        manager.sendQueue = new MessageQueue();
        set(manager, "inboxAssembler", new ReassemblyBuffer());
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field field = BleDeviceManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
