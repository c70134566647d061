/*
 * A mutable holder, so the controller can be replaced or cleared after construction.
 */
package unnamed;

/** Holds the soft keyboard controller (a KeyboardController) of a text input view. */
public class KeyboardHost {
    public Object controller;

    public KeyboardHost(Object controller) {
        this.controller = controller;
    }
}
