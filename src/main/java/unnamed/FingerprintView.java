/*
 * A plain holder for the dialog's views, colours and last icon state. The public fields are filled
 * in from outside, except the handler and state, which are created with the object.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

/** The fingerprint dialog: its icon and message, their colours, and the pending hide. */
public class FingerprintView {
    public Context context;
    /**
     * Bound to the main looper, so whatever is posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable;
    public ImageView iconView;
    public TextView messageView;
    public int errorColor;
    public int normalColor;
    public final IconState state = new IconState();

    /** The state the icon last showed (0 none, 1 fingerprint, 2 error, 3 authenticated). */
    public static class IconState {
        public int lastIconState;
    }

    public Context getContext() {
        return context;
    }
}
