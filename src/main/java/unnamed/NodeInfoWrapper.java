package unnamed;

/** An accessibility node being described. */
public interface NodeInfoWrapper {
}
