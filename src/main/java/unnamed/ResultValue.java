package unnamed;

/** The value a ResultHolder boxes; the first commit reads no member of it. */
public class ResultValue {
}
