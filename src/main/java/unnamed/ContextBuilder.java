/*
 * A mutable builder whose build copies both fields into a new ConnectionTarget; extras is the same
 * array, not a copy.
 */
package unnamed;

/** Builds a ConnectionTarget. */
public class ContextBuilder {
    public String backendName;
    public byte[] extras;

    public ConnectionTarget build() {
        ConnectionTarget target = new ConnectionTarget();
        target.backendName = backendName;
        target.extras = extras;
        return target;
    }
}
