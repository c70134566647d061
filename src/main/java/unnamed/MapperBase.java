package unnamed;

/** Marks a value mapper. */
public interface MapperBase {
}
