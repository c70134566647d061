/*
 * A single read-only accessor; implementers decide how the value changes.
 */
package unnamed;

/** A value that can be read now and may change later. */
public interface ReadySignal {
    Object getValue();
}
