/*
 * Activation progress values delivered by DeviceListener.onConnected; copyValues returns a fresh
 * array on each call.
 */
package uk.vallaren.connect.types;

public enum ActivationState
{
    R7ActivationStateUnknown,
    R7ActivationStatePending,
    R7ActivationStateActivating,
    R7ActivationStateActivated,
    R7ActivationStateError;

    public static ActivationState[] copyValues() {
        return values().clone();
    }
};
