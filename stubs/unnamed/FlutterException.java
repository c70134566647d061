package unnamed;

/** Stand-in for the Flutter embedding's error reply of a method call. */
public final class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
