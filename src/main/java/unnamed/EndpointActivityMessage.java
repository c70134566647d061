/*
 * A message body read through two getters: which endpoint it concerns, and whether that endpoint
 * is now active.
 */
package unnamed;

/** A structured in-call message: the endpoint started or stopped speaking. */
public class EndpointActivityMessage extends ParamsHolder {
    public String endpointId;
    public boolean active;

    public String getEndpointId() {
        return endpointId;
    }

    public boolean isActive() {
        return active;
    }
}
