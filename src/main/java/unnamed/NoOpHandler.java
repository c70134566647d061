package unnamed;

/**
 * Adds nothing to DataBase, so all behaviour is inherited.
 */
public final class NoOpHandler extends DataBase {
}
