/*
 * Immutable description of one endpoint change in a conference; toString renders it on a single
 * line for logs.
 */
package unnamed;

/** One cause of a conference re-INVITE: an endpoint added ("vi/conf-info-added") or removed. */
public class ReinviteCause {
    public final String event;
    public final String displayName;
    public final String endpointId;
    public final String userName;
    public final int place;

    public ReinviteCause(String event, String displayName, String endpointId, String userName, int place) {
        this.event = event;
        this.displayName = displayName;
        this.endpointId = endpointId;
        this.userName = userName;
        this.place = place;
    }

    @Override
    public String toString() {
        // For example: "vi/conf-info-added ep1 (Guest, user1, place 2)"; null fields print as
        // "null".
        return event + " " + endpointId + " (" + displayName + ", " + userName + ", place " + place + ")";
    }
}
