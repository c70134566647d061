package unnamed;

/** Payloads about the login session (SessionMessage and its kinds) and the ping reply. */
public class NotificationMessage extends PayloadMessage {
}
