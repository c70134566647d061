/*
 * Implementers get one CallError for each refused operation, through onError.
 */
package unnamed;

/** Told that a call operation was refused. */
public interface CallErrorListener {
    void onError(CallError error);
}
