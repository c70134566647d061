/*
 * A lifecycle pair: start when the holder begins using the handle, dispose when it lets go.
 */
package unnamed;

/** A handle that is started while held and disposed when let go. */
public interface DisposableHandle {
    void start();

    void dispose();
}
