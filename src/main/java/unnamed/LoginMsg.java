/*
 * Reads the positional params of a login-success message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/** "loginSuccessful": params are [display name, tokens map, ICE servers list]. */
public class LoginMsg extends SessionMessage {
    /** The tokens (accessToken, accessExpire, refreshToken, refreshExpire), or null. */
    public Map tokens() {
        // The size check returns null for a shorter params list instead of throwing; an element of
        // the wrong type still fails the cast.
        return params.size() > 1 ? (Map) params.get(1) : null;
    }

    /** The ICE servers ({"urls", "username", "credential"} maps), or null. */
    public ArrayList iceServers() {
        return params.size() > 2 ? (ArrayList) params.get(2) : null;
    }
}
