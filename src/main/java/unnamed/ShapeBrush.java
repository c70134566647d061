/*
 * Holds one color and sets it on a Paint; applyTo changes nothing else on the paint.
 */
package unnamed;

import android.graphics.Paint;

/** A solid-color brush. */
public class ShapeBrush {
    public final int color;

    public ShapeBrush(int color) {
        this.color = color;
    }

    public void applyTo(Paint paint) {
        paint.setColor(color);
    }
}
