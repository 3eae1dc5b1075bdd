/*
 * Reports a messenger operation as started, in progress, finished, offline, out of credit or
 * update; copyValues returns these six constants.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessengerStatus {
    MessengerStatusStarted,
    MessengerStatusProgress,
    MessengerStatusFinished,
    MessengerStatusOffline,
    MessengerStatusNoCredit,
    MessengerStatusUpdate;

    public static MessengerStatus[] copyValues() {
        return MessengerStatus.values().clone();
    };
}
