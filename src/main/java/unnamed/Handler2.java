package unnamed;

/** An incoming call's ICE watchdog: b.b is the call's answer binding (a ChannelBinding on the call). */
public class Handler2 {
    public Link b = new Link();

    public static class Link {
        public Object b;
    }
}
