// Stand-in for Firebase components' Provider: get gives the value.
package unnamed;

public class ProviderValue {
    public final Object value;

    public ProviderValue(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
