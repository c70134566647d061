/*
 * Sets the method name and appends the params in order.
 */
package unnamed;

import java.util.Map;

/** The login with a one-time key: params are the user, the key and the login options. */
public final class LoginOneTimeKeyMessage extends SignalingRequest {
    public LoginOneTimeKeyMessage(String user, Map<String, String> options, String oneTimeKey) {
        method = "loginUsingOneTimeKey";
        // The key is added before options, although the constructor takes options first.
        params.add(user);
        params.add(oneTimeKey);
        params.add(options);
    }
}
