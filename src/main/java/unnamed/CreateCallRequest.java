package unnamed;

/** The "createCall" signalling request. */
public final class CreateCallRequest extends SignalingRequest {
}
