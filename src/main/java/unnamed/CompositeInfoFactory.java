/*
 * factories stays null until it is assigned, and the array order is the order in which the
 * factories are asked.
 */
package unnamed;

/** Asks each factory in turn. */
public final class CompositeInfoFactory implements InfoFactory {
    public InfoFactory[] factories;
}
