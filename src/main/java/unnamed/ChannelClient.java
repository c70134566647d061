/*
 * Binds one named channel on a BinaryMessenger, using a MethodCodec. subscribe installs or clears
 * the incoming-call handler, on the HandlerQueue when one was given. publish encodes a MethodCall
 * and sends it, attaching a reply handler only when a result callback exists. The two-argument
 * constructor uses StandardMethodCodec.INSTANCE and no queue.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ChannelClient {
    
    public final BinaryMessenger connection;
    public final String channel;
    public final MethodCodec serializer;
    /**
     * When null, subscribe uses the messenger overload without a queue.
     */
    public final HandlerQueue handlerQueue;
    
    public ChannelClient(BinaryMessenger connection,
            String channel, MethodCodec serializer,
            HandlerQueue handlerQueue) {
        this.connection = connection;
        this.channel = channel;
        this.serializer = serializer;
        this.handlerQueue = handlerQueue;
    }
    
    public ChannelClient(BinaryMessenger connection,
            String channel) {
        this(connection, channel, StandardMethodCodec.INSTANCE,
                null);
    }
    
    public final void subscribe(MethodCallHandler handler) {
        String channel = this.channel;
        HandlerQueue handlerQueue = this.handlerQueue;
        BinaryMessenger connection = this.connection;
        
        // A null handler registers null for the channel, which removes the current handler instead
        // of wrapping it.
        if (handlerQueue != null)
            connection.setMessageHandler(channel, handler != null ? new CallHandlerAdapter(
                    this, handler, false, 12)
                    : null, handlerQueue);
        else
            connection.setMessageHandler(channel, handler != null ? new CallHandlerAdapter(
                    this, handler, false, 12)
                    : null);
    }
    
    public final void publish(String method, Object arguments, MethodResult result) {
        MethodCall methodCall = new MethodCall(method, arguments);
        ByteBuffer message = serializer.encodeMethodCall(methodCall);
        // Without a result callback, the message is sent with no reply handler attached.
        ReplyHandler reply = result == null
                ? null
                : new ReplyHandler(1, this,
                result);
        
        connection.send(channel, message, reply);
    }
}
