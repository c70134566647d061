package unnamed;

/** State of a running transition. */
public interface TransitionState {
}
