package unnamed;

/** Stand-in for the Flutter embedding's task queue: the messenger runs the handler's messages on it. */
public interface HandlerQueue {
    void dispatch(Runnable task);
}
