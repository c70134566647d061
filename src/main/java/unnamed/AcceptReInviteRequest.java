package unnamed;

/** The "AcceptReInvite" signalling request. */
public final class AcceptReInviteRequest extends SignalingRequest {
}
