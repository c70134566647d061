package unnamed;

/** The data an image request loads. */
public interface RequestData {
}
