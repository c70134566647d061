package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

/** The PDF view as its scroll and zoom animations move it. */
public class ScrollableView extends View {
    public float currentXOffset;
    public float currentYOffset;
    public float zoom = 1f;
    public ScrollHandle scrollHandle;

    public ScrollableView(Context context) {
        super(context);
    }

    public Object getScrollHandle() {
        return scrollHandle;
    }

    public void moveTo(float x, float y) {
        currentXOffset = x;
        currentYOffset = y;
        invalidate();
    }

    /** Zooms keeping the pivot (in view coordinates) in place. */
    public void zoomCenteredTo(float newZoom, PointF pivot) {
        float scale = newZoom / zoom;
        zoom = newZoom;
        moveTo(currentXOffset * scale + (pivot.x - pivot.x * scale), currentYOffset * scale + (pivot.y - pivot.y * scale));
    }
}
