package unnamed;

/** Whether the window holding a text field has focus. */
public interface WindowFocusInfo {
}
