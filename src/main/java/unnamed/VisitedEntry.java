package unnamed;

/** An entry visited by a {@link IntVisitor}. */
public interface VisitedEntry {
}
