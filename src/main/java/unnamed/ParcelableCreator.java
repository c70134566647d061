/*
 * ParcelCreator subclass that only hands its kind number up to ParcelCreator.
 */
package unnamed;

public final class ParcelableCreator extends ParcelCreator {
    public ParcelableCreator(int kind) {
        super(kind);
    }
}
