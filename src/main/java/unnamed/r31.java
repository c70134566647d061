package unnamed;

/** Kotlin's error(): throws IllegalStateException with the message. */
public final class r31 {
    public static void n(String message) {
        throw new IllegalStateException(message);
    }
}
