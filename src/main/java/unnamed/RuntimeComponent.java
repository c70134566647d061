package unnamed;

import java.util.function.Supplier;

/** The transport runtime's built parts; runtimeProvider gives the one TransportRuntime. */
public class RuntimeComponent {
    public final Supplier<Object> runtimeProvider;

    public RuntimeComponent(Supplier<Object> runtimeProvider) {
        this.runtimeProvider = runtimeProvider;
    }
}
