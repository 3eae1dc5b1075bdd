/*
 * Marks a message as complete, partial or of unknown completeness; copyValues returns the
 * constants as a new array.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageCompleteness {
    MessageCompletenessUnknown,
    MessageCompletenessPartial,
    MessageCompletenessFull;

    public static MessageCompleteness[] copyValues() {
        return MessageCompleteness.values().clone();
    };
}
