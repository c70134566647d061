package unnamed;

/** A handle to a result produced elsewhere. */
public class ResultHandle {
}
