package unnamed;

/** "connectivityCheckOffer": params are [request id, SDP offer]. */
public class OfferMessage extends ConnectMessage {
}
