package unnamed;

/** The item click listener a toolbar gives its action menu view; target is the toolbar. */
public class KeyboardProvider implements ItemClickHandler {
    public Object target;

    public KeyboardProvider(Object target) {
        this.target = target;
    }
}
