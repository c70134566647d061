package unnamed;

/** Payloads about calls (CallScopedMessage and its kinds). */
public class EventMessage extends PayloadMessage {
}
