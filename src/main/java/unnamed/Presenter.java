/*
 * Subclasses supply the current key and how an action is dispatched for a key.
 */
package unnamed;

/** Dispatches actions for its current key; handler flushes what they queued. */
public abstract class Presenter {
    public Flusher handler;

    public abstract Object currentKey();

    public abstract void dispatch(Object key, int flags, ActionCallback callback);
}
