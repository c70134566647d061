/*
 * Base for pieces of a shape's outline that paint their own shadow, drawn through the given
 * matrix, shared paints and shadow size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** One piece of a shape's outline that draws its own shadow. */
public abstract class ShadowOperation {
    public abstract void draw(Matrix matrix, ShadowPaints paints, int size, Canvas canvas);
}
