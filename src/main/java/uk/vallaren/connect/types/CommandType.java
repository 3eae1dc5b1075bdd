/*
 * Thirteen command kinds, with the unknown value first, so its ordinal is zero.
 */
package uk.vallaren.connect.types;

/**
 * Reported through DeviceListener.onCommandAcknowledged.
 */
public enum CommandType
{
    R7CommandTypeUnknown,
    R7CommandTypeSendMessage,
    R7CommandTypeGetNextMessage,
    R7CommandTypeDeleteMessage,
    R7CommandTypeAcknowledgeMessageStatus,
    R7CommandTypeInternal,
    R7CommandTypeSendFileSegment,
    R7CommandTypePin,
    R7CommandTypeActionRequest,
    R7CommandTypeGenericAlert,
    R7CommandTypeSerialDump,
    R7CommandTypeSetGprsConfig,
    R7CommandTypeGetGprsConfig;

    /**
     * Gives a new array on each call, so a caller can change its copy without affecting other
     * callers.
     */
    public static CommandType[] copyValues() {
        return values().clone();
    }
};
