package unnamed;

/** The "__confirmPC" command: [peer connection id, local SDP]. */
public class ConfirmRequest extends ParamsBase {
}
