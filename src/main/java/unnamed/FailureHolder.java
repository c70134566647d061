package unnamed;

/** Marks an error notification where the iterator reads a notification's value. */
public final class FailureHolder {
}
