package unnamed;

/** An error from the gateway: params[0] the code (a JSON number), params[1] the reason. */
public class ErrorResponse extends SessionMessage {
}
