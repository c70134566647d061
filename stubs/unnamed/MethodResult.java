package unnamed;

/** Stand-in for the Flutter embedding's method-call result: one answer per call. */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
