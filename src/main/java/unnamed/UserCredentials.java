/*
 * An immutable pair of strings; the constructor checks neither, so either may be null or empty.
 */
package unnamed;

/** The user and password an RTSP URI carries. */
public final class UserCredentials {
    public final String username;
    public final String password;

    public UserCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
