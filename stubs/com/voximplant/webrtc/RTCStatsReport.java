// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): a peer connection's stats report.
package com.voximplant.webrtc;

public class RTCStatsReport {
}
