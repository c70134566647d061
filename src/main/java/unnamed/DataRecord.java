package unnamed;

/**
 * Declares no members. All state and behavior come from DataBase.
 */
public class DataRecord extends DataBase {
}
