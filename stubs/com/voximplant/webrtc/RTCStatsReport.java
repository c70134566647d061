// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): a peer connection's stats report.
package com.voximplant.webrtc;

import java.util.HashMap;
import java.util.Map;

public class RTCStatsReport {
    private final Map<String, RTCStats> statsMap = new HashMap<>();

    /** The report's entries by stats id. */
    public Map<String, RTCStats> getStatsMap() {
        // Always empty in this stub; WebRTC fills it from the native report.
        return statsMap;
    }
}
