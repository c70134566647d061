package unnamed;

/** The far end accepted this side's re-INVITE: params are [callId, headers, sdp]. */
public class AcceptReinviteMessage extends DataBase {
}
