/*
 * Base for store states. Subclasses pass the data version at construction, and it never changes.
 */
package unnamed;

/** What the settings store holds: each state carries the data version it was read at. */
public abstract class StoreState {
    public final int version;

    protected StoreState(int version) {
        this.version = version;
    }
}
