/*
 * Holds one int kind, fixed at construction, and no other state.
 */
package unnamed;

/** Shared singleton of SerialConstants; kind names its variant. */
public final class TaggedFactory {
    public final int kind;

    public TaggedFactory(int kind) {
        this.kind = kind;
    }
}
