/*
 * Activation method values, reported through ActivationListener.onActivationMethodChanged.
 */
package uk.vallaren.connect.types;

public enum ActivationMethod
{
    R7ActivationMethodInternet,
    R7ActivationMethodSatellite
};
