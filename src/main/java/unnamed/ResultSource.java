/*
 * Produces a ResultHandle through its single no-argument apply method.
 */
package unnamed;

public interface ResultSource {
    ResultHandle apply();
}
