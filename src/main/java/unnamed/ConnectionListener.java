/*
 * A login-failure callback that carries a detail message and a numeric code.
 */
package unnamed;

/** Hears the connector's login outcome. */
public interface ConnectionListener {
    void onLoginFailed(String details, int code);
}
