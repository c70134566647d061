/*
 * Holds one priority value, fixed at construction and never changed.
 */
package unnamed;

/** A candidate sorted by priority, lowest first. */
public class Candidate {
    public final int priority;

    public Candidate(int priority) {
        this.priority = priority;
    }
}
