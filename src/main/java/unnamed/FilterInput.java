/*
 * A single-method interface, so an implementation can be written as a lambda.
 */
package unnamed;

/** A node an ancestor search looks at: it may override its descendants' choice. */
public interface FilterInput {
    boolean overridesDescendants();
}
