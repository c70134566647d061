package unnamed;

/** "confirmIncomingConnection": [call id]. */
public class ConfirmMsg extends ParamsBase {
}
