/*
 * Passes the FrozenMap and 0 to ImmutableMultimapView, narrowing get's return type to FrozenList.
 */
package unnamed;

/** A multimap of header name to its values (a FrozenList each). */
public final class HeaderMultimap extends ImmutableMultimapView {
    public HeaderMultimap(FrozenMap map) {
        super(map, 0);
    }

    /** The values of name, empty when absent. */
    public FrozenList get(Object name) {
        return getOrEmpty(name);
    }
}
