/*
 * Describes an arc by its fixed bounding oval and its adjustable start and sweep angles.
 */
package unnamed;

import android.graphics.RectF;

/** An arc of the oval left/top/right/bottom, from startAngle over sweepAngle degrees. */
public final class ArcShapeState {
    /**
     * Shared scratch rectangle. Being static, it is one object reused by all instances and
     * threads.
     */
    public static final RectF TEMP_RECT = new RectF();
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public ArcShapeState(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
