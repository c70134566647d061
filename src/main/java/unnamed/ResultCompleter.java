package unnamed;

/** Completes a plugin call with a value or a failure. */
public interface ResultCompleter {
    void complete(Object value);

    void fail(Exception error);
}
