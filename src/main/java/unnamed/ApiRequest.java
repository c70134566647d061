/*
 * Final request type; adds no members or behavior to RequestBase.
 */
package unnamed;

public final class ApiRequest extends RequestBase {
}
