package unnamed;

/** Which player a component serves. */
public class PlayerIdentity {
}
