// Stand-in for the Flutter embedding's BasicMessageChannel.Reply: gets one decoded answer (or, for a pigeon callback, its outcome).
package unnamed;

public interface ReplyTarget {
    void reply(Object reply);
}
