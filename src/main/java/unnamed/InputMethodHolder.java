package unnamed;

/**
 * One class for several roles, like the code's other merged classes; each role reads its own
 * fields. Work-processor role (push job service `messaging.a`): c is the service the processor
 * works for.
 */
public class InputMethodHolder {
    public Object c;

    public InputMethodHolder() {
    }
}
