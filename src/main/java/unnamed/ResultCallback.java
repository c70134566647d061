package unnamed;

/** A plugin callback to Dart: a result value, or an error code and message. */
public interface ResultCallback {
    void onResult(Object value);

    void onError(String code, String message);
}
