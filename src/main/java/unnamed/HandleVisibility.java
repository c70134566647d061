/*
 * Tests a selection handle's packed position against the controller's visible bounds.
 */
package unnamed;

public final class HandleVisibility {
    /** Whether the start (or end) handle lies inside the visible bounds, edges included. */
    public static boolean isInVisibleBounds(TextSelectionController controller, boolean isStartHandle) {
        long point = isStartHandle ? controller.startHandle : controller.endHandle;
        float x = SizeUtil.width(point);
        float y = SizeUtil.height(point);
        FloatRect bounds = controller.visibleBounds;
        // Inclusive on all four edges: with bounds from 0 to 100, x = 100 still counts as visible.
        return x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom;
    }
}
