/*
 * Lets a caller ask for an optional extractor's constructor lazily, so a missing class or
 * constructor shows up as a checked exception when it is called.
 */
package unnamed;

import java.lang.reflect.Constructor;

/** Gives the constructor of an optional extractor class; ClassNotFoundException when it is absent. */
public interface ConstructorSupplier {
    Constructor<?> getExtractorConstructor() throws ClassNotFoundException, NoSuchMethodException;
}
