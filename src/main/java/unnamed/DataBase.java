package unnamed;

/** A signalling message scoped to one call; params.get(0) is the call id. */
public class DataBase extends ParamsBase {
}
