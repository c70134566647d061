/*
 * A source of an object that is asked through get each time.
 */
package unnamed;

/** Gives an instance on each get() (a dependency-injection Provider). */
public interface InstanceProvider {
    Object get();
}
