package uk.vallaren.connect.messenger.handler;

public abstract class MessageHandler {
    /**
     * handle sets status, and the caller reads it after each call.
     */
    public int status = 0;

    public abstract Boolean handle(short messageType, byte[] data);
}
