package unnamed;

/** The conference server's answer that a (re)connection is accepted. */
public class ConnectConfirmation extends ParamsHolder {
}
