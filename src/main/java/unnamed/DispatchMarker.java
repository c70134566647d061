package unnamed;

/** Selects TargetArgumentTask's (callback, bundle, marker, kind) constructor. */
public final class DispatchMarker {
}
