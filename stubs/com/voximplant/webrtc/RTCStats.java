// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): one entry of a stats report.
package com.voximplant.webrtc;

import java.util.Map;

/** Its type ("inbound-rtp", "candidate-pair"...) and its members by name. */
public class RTCStats {
    private final String type;
    private final Map<String, Object> members;

    public RTCStats(String type, Map<String, Object> members) {
        this.type = type;
        this.members = members;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
