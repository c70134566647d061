/*
 * Holds only a fixed kind; equals is not overridden, so instances compare by identity.
 */
package unnamed;

/** A shared value whose kind names its role; kind 5 is the pool kind-2 MultiRoleWrappers share. */
public final class MultiRoleValue {
    public final int kind;

    public MultiRoleValue(int kind) {
        this.kind = kind;
    }
}
