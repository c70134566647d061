package unnamed;

/** The set-description observer role of the calling SDK's multi-role classes. */
public interface DescriptionObserver extends SetResultCallback {
}
