/*
 * Kinds of GATT request that GattTaskQueue dispatches, one per queued task.
 */
package uk.vallaren.connect;

public enum GattOperation {
    READ,
    WRITE,
    NOTIFY_ON,
    NOTIFY_OFF,
    INDICATE_ON,
    INDICATE_OFF
}
