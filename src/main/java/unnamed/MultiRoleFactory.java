/*
 * Holds only its kind, fixed at construction.
 */
package unnamed;

/** A factory whose kind names what it makes (kind 24: the one a kind-20 MultiRoleWrapper's config builder gets). */
public final class MultiRoleFactory {
    public final int kind;

    public MultiRoleFactory(int kind) {
        this.kind = kind;
    }
}
