package unnamed;

/** Selects DispatchRunnable2's (callback, bundle, marker, kind) constructor. */
public final class DispatchMarker {
}
