package unnamed;

/**
 * A SIP INFO request a call sends itself ("sendSIPInfo"; params: call id, content type and
 * subtype, body, headers), e.g. its local ICE candidates as one "sdpfrag".
 */
public class SipInfoParams extends SignalingRequest {
}
