package unnamed;

/** Multi-role: kind 3 serves as the TransitionKey serial lock. */
public final class AdapterFactory {
    public final int kind;

    public AdapterFactory(int kind) {
        this.kind = kind;
    }
}
