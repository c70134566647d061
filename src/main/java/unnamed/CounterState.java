/*
 * An immutable pair of an expected value and the shared IntCell counter it is compared against.
 */
package unnamed;

/** A counter and the value at which KotlinTaskLambda kind 0 may advance it. */
public final class CounterState {
    public final int expected;
    public final IntCell counter;

    public CounterState(int expected, IntCell counter) {
        this.expected = expected;
        this.counter = counter;
    }
}
