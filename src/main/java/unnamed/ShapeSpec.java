package unnamed;

/** A shape a TransitionKey animates with; compared by equals. */
public interface ShapeSpec {
}
