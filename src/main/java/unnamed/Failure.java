/*
 * Static throw helpers for bad arguments, bad states, unmatched when branches and unknown input
 * commands, plus an instance form that holds a numeric error code.
 */
package unnamed;

/** Throw helpers: fail is a bad argument, illegalState a bad state. */
public final class Failure {
    private Failure() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unexpectedBranch() {
        // Throws the exception Kotlin itself raises for an unmatched exhaustive when.
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** As a value: an error status code (e.g. 9, the audio track released). */
    public int code;

    public Failure(int code) {
        this.code = code;
    }

    /** An unknown command in a replayed input batch. */
    public static void unknownTextInputCommand() {
        throw new IllegalStateException("Unknown text input command");
    }
}
