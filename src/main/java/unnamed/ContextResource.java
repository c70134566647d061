/*
 * A Resource subclass that keeps the Android context it was created with for its whole lifetime.
 */
package unnamed;

import android.content.Context;

/** A resource bound to a context. */
public class ContextResource extends Resource {
    public final Context context;

    public ContextResource(Context context) {
        this.context = context;
    }
}
