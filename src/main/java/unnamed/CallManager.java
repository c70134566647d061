package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The calls of the SDK by call id, and whether one is active; calls send their requests through it to the gateway. */
public class CallManager implements SignalingChannel {
    public final ConcurrentHashMap<String, CallSession> calls = new ConcurrentHashMap<>();
    public boolean active;

    public void removeCall(String callId) {
        calls.remove(callId);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Members as the signalling code names them: d the dispatcher of incoming calls, n the ICE
     * servers of each call by call id, f the STUN-only ICE servers of the login, g all its ICE
     * servers, h/i/j/k/l/m the call settings copied at login (k the call mode, l the ICE timeout
     * in ms, m the H.264 preference), b the audio side told after some call messages in mode 2,
     * gateway where new calls send their messages.
     */
    public EventDispatcher d;
    public final ConcurrentHashMap<String, java.util.List> n = new ConcurrentHashMap<>();
    public java.util.ArrayList f;
    public java.util.ArrayList g;
    public int h;
    public boolean i;
    public boolean j;
    public int k;
    public int l;
    public Object m;
    public AudioHook b;
    public EventBus gateway;

    public interface AudioHook {
        void d();
    }

    /** An outgoing call connected: a call is active. */
    public void callConnected(String callId) {
        active = true;
    }

    /** Sends a call's request as a gateway message {name, params}. */
    public void send(SignalingRequest request) {
        ParamsBase message = new ParamsBase();
        message.name = request.method;
        message.params.addAll(request.params);
        gateway.send(message);
    }

    /** The gateway connection is lost and coming back (CallActionTask 5), or is back (7): every call hears it. */
    public void reconnecting(boolean back) {
        for (CallSession call : calls.values()) {
            call.executor.execute(new CallActionTask(call, back ? 7 : 5));
        }
    }
}
