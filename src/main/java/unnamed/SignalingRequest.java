/*
 * A signalling request: a method name plus ordered params.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A signalling request: a method name and positional params. */
public class SignalingRequest {
    public String method;
    /**
     * Params are positional, so the order in which they are added defines each argument's meaning.
     */
    public final List<Object> params = new ArrayList<>();
}
