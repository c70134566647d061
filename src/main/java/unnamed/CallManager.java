/*
 * Tracks the SDK's calls by id in a concurrent map and is the SignalingChannel those calls send
 * through. send turns a SignalingRequest into a gateway message, and reconnecting fans a
 * connection change out to every call on that call's own executor. The other fields hold call
 * settings and ICE server lists that calls read.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The calls of the SDK by call id, and whether one is active; calls send their requests through it to the gateway. */
public class CallManager implements SignalingChannel {
    /**
     * Concurrent because Dart method calls and each call's own thread both add, read and remove
     * entries.
     */
    public final ConcurrentHashMap<String, CallSession> calls = new ConcurrentHashMap<>();
    public boolean active;

    public void removeCall(String callId) {
        calls.remove(callId);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The dispatcher of incoming calls, the ICE servers of each call by call id, the STUN-only ICE
     * servers of the login, all its ICE servers, the call settings copied at login (h/i/j, the
     * call mode, the ICE timeout in ms, the H.264 preference), the audio side told after some call
     * messages in call mode 2, and the gateway where new calls send their messages.
     */
    public EventDispatcher dispatcher;
    public final ConcurrentHashMap<String, java.util.List> callIceServers = new ConcurrentHashMap<>();
    public java.util.ArrayList stunServers;
    public java.util.ArrayList iceServers;
    public int h;
    public boolean i;
    public boolean j;
    public int callMode;
    public int iceTimeout;
    public Object h264Preference;
    public AudioHook audioHook;
    public EventBus gateway;

    public interface AudioHook {
        void afterCallMessage();
    }

    /** An outgoing call connected: a call is active. */
    public void callConnected(String callId) {
        // The id is not checked: any connected call sets active.
        active = true;
    }

    /** Sends a call's request as a gateway message {name, params}. */
    public void send(SignalingRequest request) {
        ParamsBase message = new ParamsBase();
        message.name = request.method;
        // Parameters are copied in order, so the call id that CallMethods.request puts first stays
        // first.
        message.params.addAll(request.params);
        // gateway must be set before any call sends; CallMethods also copies it into each new
        // outgoing call.
        gateway.send(message);
    }

    /** The gateway connection is lost and coming back (CallActionTask 5), or is back (7): every call hears it. */
    public void reconnecting(boolean back) {
        for (CallSession call : calls.values()) {
            // Each task runs on its own call's executor, so it comes after the work that call
            // already has queued.
            call.executor.execute(new CallActionTask(call, back ? 7 : 5));
        }
    }
}
