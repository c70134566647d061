/*
 * Declares the three passes in order, so ordinal 0 is Initial and 2 is Final.
 */
package unnamed;

/** The passes a pointer event makes through the tree. */
public enum EventPass {
    Initial, Main, Final
}
