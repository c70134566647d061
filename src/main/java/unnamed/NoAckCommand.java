package unnamed;

/** A command whose JSON is not logged (the ping). */
public class NoAckCommand extends ParamsBase {
}
