/*
 * A mutable record of one endpoint's identity fields, which are filled after construction; kind
 * and flag are fixed at creation.
 */
package unnamed;

/**
 * A holder whose kind names its role, like the code's other merged classes. Kind 17: endpoint
 * info parsed from a conference SIP INFO (id, displayName, userName, sipUri).
 */
public class EndpointInfo {
    public final int kind;
    public final boolean flag;
    public Object id;
    public Object displayName;
    public Object userName;
    public Object sipUri;

    public EndpointInfo(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "EndpointInfo{id=" + id + ", displayName=" + displayName + ", userName=" + userName + ", sipUri=" + sipUri + "}";
    }
}
