package unnamed;

/** A node that reads locals provided by its ancestors. */
public interface LocalConsumerNode {
}
