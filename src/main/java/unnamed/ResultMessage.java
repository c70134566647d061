package unnamed;

/** The result of a request the SDK sent. */
public class ResultMessage extends CallMessage {
}
