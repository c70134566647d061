package unnamed;

import android.net.Uri;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * One RTSP session with a server. state: -1 none, 0 init, 1 ready (set up), 2 playing. Requests go
 * out through messageSender; their responses are handled by MultiTaskRunnable 2.
 */
public final class RtspConnection {
    public static final String USER_AGENT = "RtspClient";
    public final ServerContext messageSender = new ServerContext(null, 0, this, 1);
    public final SparseArray pendingRequests = new SparseArray();
    /** The track URIs of the DESCRIBE answer still to set up. */
    public final ArrayDeque<Uri> pendingTracks = new ArrayDeque<>();
    public final PacketSender messageChannel;
    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public KeepAliveTask keepAliveMonitor;
    public Uri uri;
    public String sessionId;
    public int state = -1;
    public long sessionTimeoutMs = 60000;
    public long pendingSeekPositionUs = NetworkConstants.TIME_UNSET;
    public UserCredentials userInfo;
    public RtspAuthInfo authInfo;
    public boolean authorizationRequested;
    public int tracksSetUp;

    public RtspConnection(Uri uri, PacketSender messageChannel, SessionListener sessionListener,
            PlaybackListener playbackListener) {
        this.uri = RtspMessages.withoutUserInfo(uri);
        this.userInfo = RtspMessages.parseUserInfo(uri);
        this.messageChannel = messageChannel;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
    }

    /**
     * Connects to the URI's host and port (554 when none) and starts the session with OPTIONS; its
     * answer leads to DESCRIBE, SETUP per track and PLAY.
     */
    public void start() throws IOException {
        messageChannel.open(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554, new RtspMessageHandler(this));
        state = 0;
        send(4, uri, null, null);
    }

    /** Sets up the next track over TCP, or after the last one plays from the start. */
    public void setupNextTrack() {
        Uri track = pendingTracks.poll();
        if (track != null) {
            int channel = 2 * tracksSetUp++;
            send(10, track, "Transport", "RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1));
        } else {
            send(6, uri, "Range", "npt=0.000-");
        }
    }

    /** Stops the keep-alive and closes the socket. */
    public void close() throws IOException {
        if (keepAliveMonitor != null) {
            keepAliveMonitor.handler.removeCallbacks(keepAliveMonitor);
        }
        messageChannel.close();
    }

    /** A failure while playing goes to the playback listener, earlier ones to the session listener. */
    public void reportError(PlaybackFailure error) {
        if (state == 2) {
            playbackListener.onPlaybackError(error);
        } else {
            sessionListener.onRequestFailed(error.getMessage(), error);
        }
    }

    private void send(int method, Uri target, String header, String value) {
        Object[] entries = header == null ? new Object[0] : new Object[] {header, value};
        messageSender.sendRequest(messageSender.buildRequest(method, sessionId,
                FrozenMap.fromEntries(entries.length / 2, entries, null), target));
    }
}
