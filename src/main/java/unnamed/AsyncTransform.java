/*
 * Contract that maps an input value to a ResultFuture for asynchronous chaining.
 */
package unnamed;

public interface AsyncTransform {
    ResultFuture apply(Object input);
}
