/*
 * A ParcelCreator that only forwards its kind to the base constructor.
 */
package unnamed;

public final class IndexedCreator extends ParcelCreator {
    public IndexedCreator(int kind) {
        super(kind);
    }
}
