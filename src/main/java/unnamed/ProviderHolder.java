package unnamed;

/** Holds the provider a lazy value is built from. */
public class ProviderHolder {
    public final Object provider;

    public ProviderHolder(Object provider) {
        this.provider = provider;
    }

    /**
     * Deferred-provider role (the DI runtime's optional provider): a the callback waiting for the
     * value, b the value, d the marker b holds until provide() runs.
     */
    public static final Object d = new Object();
    public ProvideCallback a;
    public Object b = d;
}
