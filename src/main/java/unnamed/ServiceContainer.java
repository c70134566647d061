/*
 * The lookup side of the container; setOf returns an untyped Set for a key.
 */
package unnamed;

import java.util.Set;

/** The component container: every registered service of one key. */
public interface ServiceContainer {
    Set setOf(ServiceKey key);
}
