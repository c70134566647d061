/*
 * Fails fast with an IllegalStateException that carries no message.
 */
package unnamed;

/** State checks. */
public final class Preconditions {
    /** Throws IllegalStateException when state is false. */
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
