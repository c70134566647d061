/*
 * Mutable holder for one ResultValue, null until it is assigned.
 */
package unnamed;

public final class ResultHolder {
    public ResultValue value;
}
