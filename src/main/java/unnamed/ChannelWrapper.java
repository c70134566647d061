package unnamed;

/** A task listener's link to the channel call it answers. */
public class ChannelWrapper {
    public final Object holder;

    public ChannelWrapper(Object holder) {
        this.holder = holder;
    }
}
