/*
 * focused is a per-instance MutableValue that starts as FALSE.
 */
package unnamed;

public final class WindowFocusInfoImpl implements WindowFocusInfo {
    public final MutableValue focused = new MutableValue(Boolean.FALSE);
}
