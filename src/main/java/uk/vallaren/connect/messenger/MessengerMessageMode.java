/*
 * Two message modes; copyValues returns a fresh clone of values().
 */
package uk.vallaren.connect.messenger;

public enum MessengerMessageMode
{
    MessengerMessageModeNormal,
    MessengerMessageModeRaw;

    public static MessengerMessageMode[] copyValues() {
        return values().clone();
    }
};
