/*
 * Bundles the wrapped canvas, the current size and a transform helper, which saves and restores
 * the size through currentState and restoreState.
 */
package unnamed;

import android.graphics.Canvas;

/** Where a draw scope draws: the canvas, the size (packed floats) and the transform. */
public final class DrawContext {
    private final DrawCanvas canvas;
    public long size;
    /**
     * This initializer runs with this before the constructor body, so the helper must not read
     * canvas or size while it is being constructed.
     */
    public final RequestHolder transform = new RequestHolder(this);

    public DrawContext(Canvas canvas, long size) {
        this.canvas = new DrawCanvas(canvas);
        this.size = size;
    }

    public DrawCanvas getCanvas() {
        return canvas;
    }

    /** The state a transform saves and restores: the size. */
    public long currentState() {
        return size;
    }

    public void restoreState(long state) {
        size = state;
    }
}
