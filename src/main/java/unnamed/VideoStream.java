package unnamed;

/** A call's video stream. */
public interface VideoStream {
}
