/*
 * Adds no behavior of its own; it passes the binder to BoundCallbacks and inherits everything
 * else.
 */
package unnamed;

public final class SourceWrapperCallbacks extends BoundCallbacks {
    
    public SourceWrapperCallbacks(CallbackBinder callbackBind) {
        super(callbackBind);
    }
}
