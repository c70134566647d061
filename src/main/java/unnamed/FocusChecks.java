/*
 * A target counts as attached exactly when its node field is non-null.
 */
package unnamed;

public final class FocusChecks {
    public static boolean isAttached(FocusTarget target) {
        return target.node != null;
    }
}
