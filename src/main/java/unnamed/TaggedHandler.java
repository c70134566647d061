/*
 * Holds one int kind, fixed at construction, and no other state.
 */
package unnamed;

/** Shared singleton of SerialConstants; kind names its variant. */
public final class TaggedHandler {
    public final int kind;

    public TaggedHandler(int kind) {
        this.kind = kind;
    }
}
