/*
 * Six failure kinds reported through ActivationListener.onActivationError, in declaration order.
 */
package uk.vallaren.connect.types;

public enum ActivationError
{
    R7ActivationErrorTimeout,
    R7ActivationErrorAuthentication,
    R7ActivationErrorCommunication,
    R7ActivationErrorState,
    R7ActivationErrorDeviceNotReady,
    R7ActivationErrorCapability
};
