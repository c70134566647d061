package unnamed;

/** The logged-in session (the authenticator's j), once a login succeeded. */
public final class CurrentSession {
    public static Object a;
}
