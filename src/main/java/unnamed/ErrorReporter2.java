package unnamed;

/** Throw helpers: fail is a bad argument, reportError a bad state. */
public final class ErrorReporter2 {
    private ErrorReporter2() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unexpectedBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** A bad state the caller must not go on from (thrown). */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /** As a value: an error status code (e.g. 9, the audio track released). */
    public int code;

    public ErrorReporter2(int code) {
        this.code = code;
    }

    /** An unknown command in a replayed input batch. */
    public static void report() {
        throw new IllegalStateException("Unknown text input command");
    }
}
