package unnamed;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter embedding's binary messenger between Dart and the platform. */
public interface BinaryMessenger {
    /** Answers one binary message; a null message means no answer. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** Receives the binary messages of one channel. */
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void setMessageHandler(String channel, BinaryMessageHandler handler, HandlerQueue queue);
}
