/*
 * Counts notice calls in a plain int field.
 */
package unnamed;

/** A session told (notice) before locked work runs; notices counts the notices. */
public class Session {
    public int notices;

    public void notice() {
        notices++;
    }
}
