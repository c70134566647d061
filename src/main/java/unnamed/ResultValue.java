package unnamed;

/** The value a ResultHolder boxes. */
public class ResultValue {
}
