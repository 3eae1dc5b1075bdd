/*
 * Receives the outcome of device activation, whether it succeeds, stops, fails or switches method;
 * each callback carries only the data for its own case.
 */
package uk.vallaren.connect.listener;

import uk.vallaren.connect.types.ActivationDesistStatus;
import uk.vallaren.connect.types.ActivationError;
import uk.vallaren.connect.types.ActivationMethod;

public interface ActivationListener
{
    void onActivated(String activationKey, String previousDeviceName, String message);
    void onActivationDesisted(final ActivationDesistStatus status, final String activationRequestData);
    void onActivationError(final ActivationError activationError);
    void onActivationMethodChanged(final ActivationMethod method);
};
