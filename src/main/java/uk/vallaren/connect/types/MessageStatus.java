/*
 * Message status values passed to MessageListener.onMessageStatus; the last four are error values.
 * copyValues returns a fresh array on each call.
 */
package uk.vallaren.connect.types;

public enum MessageStatus
{
	R7MessageStatusPending,
	R7MessageStatusReceivedByDevice,
	R7MessageStatusQueuedForTransmission,
	R7MessageStatusTransmitting,
	R7MessageStatusTransmitted,
	R7MessageStatusReceived,
	R7MessageStatusErrorToolong,
	R7MessageStatusErrorNoCredit,
	R7MessageStatusErrorCapability,
	R7MessageStatusError;

	public static MessageStatus[] copyValues() {
		return values().clone();
	}
}
