/*
 * Finds a local by walking from a node up its parent chain.
 */
package unnamed;

public final class LocalReader {
    /** The value the nearest node at or above provides for key, or null. */
    public static Object read(ModifierNodeBase node, Object key) {
        for (ModifierNodeBase n = node; n != null; n = n.parent) {
            // Uses containsKey, so a node that provides null still ends the search.
            if (n.locals.containsKey(key)) {
                return n.locals.get(key);
            }
        }
        return null;
    }
}
