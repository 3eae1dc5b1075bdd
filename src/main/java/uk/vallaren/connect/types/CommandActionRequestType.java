/*
 * Fourteen action request kinds; any code using ordinal() depends on this declaration order.
 */
package uk.vallaren.connect.types;

public enum CommandActionRequestType
{
    R7CommandActionRequestTypeSendAlert,
    R7CommandActionRequestTypeSendManual,
    R7CommandActionRequestTypeInstallUpdates,
    R7CommandActionRequestTypeMailboxCheck,
    R7CommandActionRequestTypeUpdateMessageStatus,
    R7CommandActionRequestPositionUpdateLastKnown,
    R7CommandActionRequestPositionUpdate,
    R7CommandActionRequestTypeBatteryUpdate,
    R7CommandActionRequestShippingMode,
    R7CommandActionRequestActivation,
    R7CommandActionRequestBeep,
    R7CommandActionRequestFactoryReset,
    R7CommandActionRequestGeofenceCentre,
    R7CommandActionRequestGprsUpdate;

    /**
     * Returns a newly cloned array, so changing the result does not affect other callers.
     */
    public static CommandActionRequestType[] copyValues() {
        return values().clone();
    }
};
