/*
 * A mutable holder of an int counter, shared so that a posted task can change it.
 */
package unnamed;

/** A counter a posted task decrements. */
public class CounterHolder {
    public int count;
}
