/*
 * Ready-made fold operations for Transform chains.
 */
package unnamed;

/**
 * Start DESCRIBE from "": folding A then B gives "A", then "A, B". The accumulator must be a
 * String because of the cast.
 */
public final class TransformOperations {
    /** Joins the elements' texts with ", ". */
    public static final TransformOperation DESCRIBE = (acc, element) ->
            ((String) acc).isEmpty() ? element.toString() : acc + ", " + element;
}
