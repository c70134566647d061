package unnamed;

/** A response to a request the SDK sent. */
public class ResponseMessage extends ResultMessage {
}
