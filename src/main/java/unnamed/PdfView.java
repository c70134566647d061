package unnamed;

import android.content.Context;
import android.view.View;

/** The PDF plugin's page view. */
public class PdfView extends View {
    public boolean recycled;

    public PdfView(Context context) {
        super(context);
    }

    /** Frees the rendered pages. */
    public void recycle() {
        recycled = true;
    }

    /** Lays the pages out again. */
    public void refresh() {
        requestLayout();
    }
}
