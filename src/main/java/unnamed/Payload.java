package unnamed;

/** A plain value the app gets as a map of its fields. */
public class Payload {
}
