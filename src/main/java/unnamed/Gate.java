package unnamed;

/** Marks a suspending gate that callers pass with await(). */
public interface Gate {
}
