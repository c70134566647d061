/*
 * Holds one context; forContext prefers the application context and falls back to the given
 * context when getApplicationContext returns null.
 */
package unnamed;

import android.content.Context;

/** A context wrapper: forContext keeps the application context. */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public static ContextHolder forContext(Context context) {
        Context app = context.getApplicationContext();
        return new ContextHolder(app != null ? app : context);
    }
}
