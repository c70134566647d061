package unnamed;

/** The menu item a sub-menu hangs from. */
public class NodeItem {
}
