/*
 * Positions a view from a map of numeric layout values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/** A platform view shown over the Flutter view; applyLayout takes {"left", "top", "width", "height"}. */
public class OverlayView {
    public View view;
    public boolean disposed;
    public boolean hidden;

    public void applyLayout(Map params) {
        // If the view has no layout params yet, nothing changes; margins are set only for
        // MarginLayoutParams, while size is set for any params.
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        if (layout instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layout).leftMargin = ((Number) params.get("left")).intValue();
            ((ViewGroup.MarginLayoutParams) layout).topMargin = ((Number) params.get("top")).intValue();
        }
        if (layout != null) {
            layout.width = ((Number) params.get("width")).intValue();
            layout.height = ((Number) params.get("height")).intValue();
            // Setting the edited params back on the view makes it lay out again; changing the
            // fields alone does not.
            view.setLayoutParams(layout);
        }
    }
}
