package unnamed;

/** A call progress notice: params are [callId, "ringing" or "audioStarted", headers]. */
public class CallControlMessage extends CallScopedMessage {
}
