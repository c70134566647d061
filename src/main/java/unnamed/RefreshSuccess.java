/*
 * Reads the first param as the token map; the cast fails if that param is not a Map.
 */
package unnamed;

import java.util.Map;

/** "refreshOauthTokenSuccessful": params[0] the new tokens. */
public class RefreshSuccess extends SessionMessage {
    public Map tokens() {
        return (Map) params.get(0);
    }
}
