/*
 * The fields are untyped, so readers cast payload and extra according to the holder's role; kind
 * is fixed, while payload and extra can be replaced.
 */
package unnamed;

/**
 * A holder of several roles: kind 1 an RTSP DESCRIBE result (payload the headers, extra the
 * SdpParser description); a player listener bridge holder (payload the PlayerListenerBridge); a
 * wake-lock holder (payload the WakeLock, released under this object's lock).
 */
public final class CompositeHolder {
    public final int kind;
    public Object payload;
    public Object extra;

    public CompositeHolder(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }
}
