/*
 * Callback that receives a loaded Typeface.
 */
package unnamed;

import android.graphics.Typeface;

/** Receives a loaded typeface. */
public interface TypefaceConsumer {
    void applyTypeface(Typeface typeface);
}
