/*
 * Receives the three registration outcomes: accepted, rejected or failed.
 */
package uk.vallaren.connect.messenger.model;

public interface RegistrationCallback {
    public void onSuccess();
    public void onRejected();
    public void onError();
}
