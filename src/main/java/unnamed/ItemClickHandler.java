package unnamed;

/** An action menu view's item click listener. */
public interface ItemClickHandler {
}
