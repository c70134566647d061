package unnamed;

/** A Flutter result answered on the main thread; reply is the wrapped result. */
public class TimerHolder {
    public final MethodResult reply;

    public TimerHolder(MethodResult reply) {
        this.reply = reply;
    }
}
