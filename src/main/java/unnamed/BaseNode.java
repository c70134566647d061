package unnamed;

/** Base of the UI toolkit's modifier nodes. */
public abstract class BaseNode {
}
