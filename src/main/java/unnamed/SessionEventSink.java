/*
 * A single-method sink interface; implementers decide how each event is delivered.
 */
package unnamed;

/** Where a call sends its session events (e.g. a re-INVITE with the new local SDP). */
public interface SessionEventSink {
    void sendEvent(SessionEvent event);
}
