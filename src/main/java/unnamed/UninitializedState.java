/*
 * A singleton StoreState whose private constructor leaves INSTANCE as the only object, always with
 * version -1.
 */
package unnamed;

/** Nothing read yet. */
public final class UninitializedState extends StoreState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {
        super(-1);
    }
}
