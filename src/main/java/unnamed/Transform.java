/*
 * An element of a foldable chain. transform folds it into an accumulator, and matchesAll tests
 * elements against a predicate.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** An element of a chain folded left to right by an operation. */
public interface Transform {
    Object transform(TransformOperation operation, Object acc);

    boolean matchesAll(Function1 predicate);
}
