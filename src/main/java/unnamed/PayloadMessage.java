/*
 * ParamsBase view whose id() casts the first element of params to String; an element of another
 * type throws ClassCastException.
 */
package unnamed;

/** A frame's payload: {"name", "params"}. */
public class PayloadMessage extends ParamsBase {
    /** The request id (params[0]). */
    public String id() {
        return (String) params.get(0);
    }
}
