/*
 * Holds a fixed name; no comparison is defined here, so sorting is left to callers.
 */
package unnamed;

/** An entry sorted by name. */
public class NamedEntry {
    public final String name;

    public NamedEntry(String name) {
        this.name = name;
    }
}
