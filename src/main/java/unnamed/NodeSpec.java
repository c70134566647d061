package unnamed;

/** Base of vector image nodes (groups and paths). */
public abstract class NodeSpec {
}
