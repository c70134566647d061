/*
 * Shares one Gson instance in a static encoder; encode reflects the event's fields into JSON.
 */
package unnamed;

import com.google.gson.Gson;

/** The JSON encoder of session events. */
public final class SessionEvents {
    public static final SessionEvents ENCODER = new SessionEvents();
    private final Gson gson = new Gson();

    public String encode(SessionEvent event) {
        return gson.toJson(event);
    }
}
