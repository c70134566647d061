package unnamed;

/** The outcome a call operation reports to Flutter. */
public interface CallResult {
}
