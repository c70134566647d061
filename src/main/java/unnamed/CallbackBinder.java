package unnamed;

/** What BoundCallbacks are bound to; the first commit calls no member of it. */
public interface CallbackBinder {
}
