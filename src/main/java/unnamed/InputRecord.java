package unnamed;

/** A record read from input; RecordWrapper carries it on. Its users add the members they read. */
public class InputRecord {
}
