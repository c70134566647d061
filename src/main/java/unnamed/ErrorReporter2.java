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
}
