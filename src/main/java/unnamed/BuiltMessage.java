package unnamed;

/** A built request or response message. */
public interface BuiltMessage {
}
