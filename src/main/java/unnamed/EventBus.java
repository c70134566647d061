/*
 * A one-method sink for a call's outgoing notices of any type.
 */
package unnamed;

/** Where a call's outgoing notices go: gateway messages (ParamsBase) and its state notices. */
public interface EventBus {
    void send(Object message);
}
