package unnamed;

/** Captured values of a view for a transition. */
public interface TransitionSnapshot {
}
