/*
 * Chooses between tag and group modes for a team view; this enum has no copyValues helper.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageTeamViewMode {
    MessageTeamViewModeTag,
    MessageTeamViewModeGroup;

}
