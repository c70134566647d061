/*
 * A mutable holder for one boolean that several pieces of code can share and change.
 */
package unnamed;

public final class BooleanFlag {
    public boolean value;
}
