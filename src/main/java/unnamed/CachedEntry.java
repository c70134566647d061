/*
 * An entry keyed by one or more long ids; the varargs array is stored as passed.
 */
package unnamed;

/** A cached item under one or more ids. */
public class CachedEntry {
    public final long[] ids;

    public CachedEntry(long... ids) {
        this.ids = ids;
    }
}
