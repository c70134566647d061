package unnamed;

/** An entry visited by a {@link j04}. */
public interface i04 {
}
