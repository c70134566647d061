package unnamed;

/**
 * A gateway message about the login session: errors, and (as subclasses, so the authenticator
 * sees them on one path) the login and token-refresh outcomes.
 */
public class SessionMessage extends NotificationMessage {
}
