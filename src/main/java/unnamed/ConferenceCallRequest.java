package unnamed;

/** The "callConference" signalling request. */
public final class ConferenceCallRequest extends SignalingRequest {
}
