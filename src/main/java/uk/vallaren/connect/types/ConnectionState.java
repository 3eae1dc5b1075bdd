/*
 * Connection lifecycle values passed to DeviceListener.onConnectionStateChanged.
 */
package uk.vallaren.connect.types;

public enum ConnectionState
{
	R7ConnectionStateIdle,
	R7ConnectionStateOff,
	R7ConnectionStateReady,
	R7ConnectionStateDiscovering,
	R7ConnectionStateConnecting,
	R7ConnectionStateConnected
}
