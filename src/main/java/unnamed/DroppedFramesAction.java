/*
 * Marks an analytics call about dropped frames and passes its kind unchanged to VideoEventAction.
 */
package unnamed;

/** An analytics call about dropped video frames. */
public final class DroppedFramesAction extends VideoEventAction {
    public DroppedFramesAction(int kind) {
        super(kind);
    }
}
