package unnamed;

/** Visitor of the int entries of a collection: b is called once per value. */
public interface j04 {
    void b(i04 entry, int value);
}
