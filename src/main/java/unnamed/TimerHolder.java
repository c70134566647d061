package unnamed;

/** A Flutter result answered on the main thread; reply is the wrapped result. */
public class TimerHolder {
    public final MethodResult reply;

    public TimerHolder(MethodResult reply) {
        this.reply = reply;
    }

    public void success(Object value) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> reply.success(value));
    }
}
