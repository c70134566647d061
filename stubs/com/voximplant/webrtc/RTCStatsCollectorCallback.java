// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): the callback a stats request delivers to.
package com.voximplant.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
