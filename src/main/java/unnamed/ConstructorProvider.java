/*
 * Supplies the constructor of a class that may be absent, found by reflection; callers must handle
 * ReflectiveOperationException.
 */
package unnamed;

import java.lang.reflect.Constructor;

/** Gives the constructor of an optional class, or null when it is not usable. */
public interface ConstructorProvider {
    Constructor getConstructor() throws ReflectiveOperationException;
}
