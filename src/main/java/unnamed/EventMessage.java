package unnamed;

/** Payloads about calls (DataBase and its kinds). */
public class EventMessage extends PayloadMessage {
}
