/*
 * A lazily made singleton, plus a static check of a description's msid lines.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

public final class SdpUtils {
    static SdpUtils instance;

    public static synchronized SdpUtils getInstance() {
        if (instance == null) {
            instance = new SdpUtils();
        }
        return instance;
    }

    /** True when every "a=msid:" line names both a stream and a track. */
    public static boolean isMsidCompatible(SessionDescription sdp) {
        for (String line : sdp.description.split("\r?\n")) {
            // Drops the seven-character "a=msid:" prefix and splits the rest on spaces. "a=msid:s1
            // t1" gives two tokens and passes, while "a=msid:s1" gives one and makes the whole
            // check false.
            if (line.startsWith("a=msid:") && line.substring(7).trim().split(" +").length < 2) {
                return false;
            }
        }
        return true;
    }
}
