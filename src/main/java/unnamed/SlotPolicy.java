/*
 * An immutable bundle of a slot session, the measure block run in it, and a label.
 */
package unnamed;

/** A node's measure policy built from a block that runs in the node's slot session. */
public final class SlotPolicy {
    public final SlotSession session;
    public final Function2Action block;
    public final String label;

    public SlotPolicy(SlotSession session, Function2Action block, String label) {
        this.session = session;
        this.block = block;
        this.label = label;
    }
}
