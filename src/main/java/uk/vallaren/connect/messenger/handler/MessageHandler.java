package uk.vallaren.connect.messenger.handler;

public abstract class MessageHandler {
    /**
     * handle sets credits, and the caller reads them after each call.
     */
    public int credits = 0;

    public abstract Boolean handle(short messageRef, byte[] data);
}
