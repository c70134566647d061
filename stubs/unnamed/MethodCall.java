package unnamed;

import java.util.Map;

/** Stand-in for the Flutter embedding's method call: a method name and its arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument of a map argument, or null. */
    public <T> T argument(String key) {
        // Unlike Flutter, which also reads a key from a JSONObject argument and throws
        // ClassCastException for other non-null arguments, any argument that is not a Map gives
        // null here.
        return arguments instanceof Map ? (T) ((Map) arguments).get(key) : null;
    }
}
