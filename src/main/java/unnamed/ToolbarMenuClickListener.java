/*
 * An item click listener that keeps a reference to the toolbar it serves.
 */
package unnamed;

/** The item click listener a toolbar gives its action menu view; target is the toolbar. */
public class ToolbarMenuClickListener implements ItemClickHandler {
    public Object target;

    public ToolbarMenuClickListener(Object target) {
        this.target = target;
    }
}
