/*
 * Adds nothing to FormatSelection; the group and tracks go straight to its constructor.
 */
package unnamed;

/** The selection a chunk source starts with, before adaptive selection runs. */
public final class InitialFormatSelection extends FormatSelection {
    public InitialFormatSelection(FormatGroup group, int[] tracks) {
        super(group, tracks);
    }
}
