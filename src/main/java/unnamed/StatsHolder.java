package unnamed;

/** A registered receiver and the context it is registered with. */
public class StatsHolder {
    public final Object context;
    public final Object receiver;

    public StatsHolder(Object context, Object receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
