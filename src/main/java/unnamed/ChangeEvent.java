package unnamed;

/** A change notice; p is what changed. */
public class ChangeEvent {
    public Object p;
}
