// Stand-in for Media3's PlayerId.LogSessionIdApi31: the log session id (a LogSessionId), starting as none.
package unnamed;

public class SessionIdHolder {
    public Object logSessionId = android.media.metrics.LogSessionId.LOG_SESSION_ID_NONE;
}
