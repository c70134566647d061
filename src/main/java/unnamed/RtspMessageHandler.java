package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;

/** Handles the RTSP answers that change the session (DESCRIBE, PAUSE) for its connection. */
public final class RtspMessageHandler {
    public final RtspConnection client;

    public RtspMessageHandler(RtspConnection client) {
        this.client = client;
    }

    /** Each media section's control URL (relative to Content-Base or the session URI) is a track. */
    public void handleDescribeResponse(CompositeHolder result) {
        RtspConnection connection = client;
        String contentBase = ((MessageHeaders) result.payload).value("Content-Base");
        Uri base = contentBase != null ? Uri.parse(contentBase) : connection.uri;
        for (LinkedHashMap<String, String> media : ((SdpParser) result.extra).mediaAttributes) {
            String control = media.get("control");
            if (control != null) {
                Uri track = Uri.parse(control);
                connection.pendingTracks.add(track.isAbsolute() ? track : Uri.withAppendedPath(base, control));
            }
        }
        if (connection.pendingTracks.isEmpty()) {
            connection.sessionListener.onRequestFailed("No playable track.", null);
        } else {
            connection.setupNextTrack();
        }
    }

    public void handlePauseResponse() {
        client.state = 1;
    }
}
