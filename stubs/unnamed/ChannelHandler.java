// Stand-in for the Flutter embedding's BasicMessageChannel.MessageHandler.
package unnamed;

public abstract class ChannelHandler {
    public abstract void onMessage(Object message, ReplyTarget reply);

    /** Calling-plugin role: c is the event sink the handler's maps go to. */
    public Sink c;

    public static class Sink {
        public final java.util.ArrayList<java.util.HashMap> events = new java.util.ArrayList<>();

        public void b(java.util.HashMap event) {
            events.add(event);
        }
    }
}
