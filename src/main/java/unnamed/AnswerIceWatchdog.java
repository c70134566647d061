package unnamed;

/** An incoming call's ICE watchdog: answer.binding is the call's answer binding (a ChannelBinding on the call). */
public class AnswerIceWatchdog {
    public Link answer = new Link();

    public static class Link {
        public Object binding;
    }
}
