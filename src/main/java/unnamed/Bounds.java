/*
 * Copies a FloatRect's four edges into a new platform RectF at construction.
 */
package unnamed;

import android.graphics.RectF;

/** A box as the platform takes it. */
public final class Bounds {
    public final RectF rect;

    public Bounds(FloatRect rect) {
        this.rect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }
}
