package unnamed;

/** Told a result code and status once an operation ends. */
public interface ResultHandler {
    void complete(int resultCode, Failure status);
}
