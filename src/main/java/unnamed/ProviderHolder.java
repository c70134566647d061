/*
 * Two roles share this holder: a fixed provider given at construction, and a deferred value that
 * starts as the UNSET marker.
 */
package unnamed;

/** Holds the provider a lazy value is built from. */
public class ProviderHolder {
    public final Object provider;

    public ProviderHolder(Object provider) {
        this.provider = provider;
    }

    /**
     * Deferred-provider role (the DI runtime's optional provider): callback waits for the value,
     * value holds the UNSET marker until provide() runs.
     */
    public static final Object UNSET = new Object();
    public ProvideCallback callback;
    /**
     * Test for UNSET by identity; it is a unique object, so no provided value can equal it.
     */
    public Object value = UNSET;
}
