/*
 * Carries one untyped value, which stays null until assigned.
 */
package unnamed;

/** A change notice; value is what changed. */
public class ChangeEvent {
    public Object value;
}
