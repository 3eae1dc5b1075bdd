/*
 * User mode values, with unknown first; copyValues returns a new array on each call.
 */
package uk.vallaren.connect.messenger;

public enum MessengerUserMode
{
    MessengerUserModeUnknown,
    MessengerUserModeMaster,
    MessengerUserModeSlave;

    public static MessengerUserMode[] copyValues() {
        return values().clone();
    }
};
