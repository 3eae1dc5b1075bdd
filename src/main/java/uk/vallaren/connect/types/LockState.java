/*
 * Lock values sent through DeviceListener.onConnected and onLockStateChanged.
 */
package uk.vallaren.connect.types;

public enum LockState
{
	R7LockStateUnlocked,
	R7LockStateLocked,
	R7LockStateIncorrectPin,
	R7LockStateUnknown;

	public static LockState[] copyValues() {
		return values().clone();
	}
}
