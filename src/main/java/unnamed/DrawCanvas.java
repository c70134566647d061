/*
 * A thin adapter that forwards save, restore and clipping to the wrapped Android canvas.
 */
package unnamed;

import android.graphics.Canvas;

/** The toolkit's canvas over an Android canvas. */
public final class DrawCanvas {
    public final Canvas canvas;

    public DrawCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Every save needs a matching restore, or the clips stay applied to later drawing.
     */
    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    /** op 0 keeps the inside of the rect (intersect), 1 cuts it out (difference). */
    public void clipRect(float left, float top, float right, float bottom, int op) {
        // Any op other than 0 takes the difference branch; clipOutRect needs API 26 or later.
        if (op == 0) {
            canvas.clipRect(left, top, right, bottom);
        } else {
            canvas.clipOutRect(left, top, right, bottom);
        }
    }
}
