package unnamed;

/** An edit command sent to a text field's buffer. */
public abstract class TextEdit {
}
