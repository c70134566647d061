package unnamed;

/** A call as SDK events name it. */
public interface SessionHandle {
}
