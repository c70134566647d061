/*
 * Looks components up in a map keyed by QualifiedType; keys match by equals and hashCode, and get
 * returns null when nothing is registered.
 */
package unnamed;

import java.util.HashMap;

/** Components by qualified type. */
public class DependencyContainer {
    public final HashMap<QualifiedType, Object> components = new HashMap<>();

    public Object get(QualifiedType type) {
        return components.get(type);
    }
}
