/*
 * Reasons an activation stopped, passed to ActivationListener.onActivationDesisted.
 */
package uk.vallaren.connect.types;

public enum ActivationDesistStatus
{
    R7ActivationDesistStatusNoActivation,
    R7ActivationDesistStatusNoApp
};
