/*
 * The callback field is public and can change; it stays null until set.
 */
package unnamed;

/** Holds a callback; it is read and called under this object's lock. */
public final class ListenerHolder {
    public ResultCallback callback;
}
