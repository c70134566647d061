package unnamed;

/** Default settings singleton of SerialConstants. */
public final class DefaultConfig {
}
