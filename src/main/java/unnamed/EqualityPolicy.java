/*
 * Implementations supply the comparison used for two state values, and it may differ from equals.
 */
package unnamed;

/** When two state values count as the same. */
public interface EqualityPolicy {
    boolean equivalent(Object a, Object b);
}
