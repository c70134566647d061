/*
 * A no-argument function that creates a new InputMethodSession for the request each time it is
 * invoked; the request must be a PlatformTextInputMethodRequest, or the cast throws.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 2: starts an IME session for the request. */
public final class InputSessionStarter extends Lambda implements Function0 {
    public final int kind;
    public final Object request;
    public final Object owner;

    public InputSessionStarter(int kind, Object request, Object owner) {
        super(0);
        this.kind = kind;
        this.request = request;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return new InputMethodSession((PlatformTextInputMethodRequest) request);
    }
}
