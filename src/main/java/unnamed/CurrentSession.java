/*
 * Holds the session in a static mutable field that any code can read or replace; it stays null
 * until something assigns it.
 */
package unnamed;

/** The logged-in session (the authenticator's session), once a login succeeded. */
public final class CurrentSession {
    public static Object session;
}
