package unnamed;

public final class RequestTypes {
    /** The RequestType of a request's action name ("getUser" GET_USER), or null for an unknown name. */
    public static RequestType fromName(String name) {
        for (RequestType type : RequestType.values()) {
            if (type.name().replace("_", "").equalsIgnoreCase(name)) {
                return type;
            }
        }
        return "manageNotification".equals(name) ? RequestType.MANAGE_NOTIFICATIONS : null;
    }
}
