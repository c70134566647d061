/*
 * Receives either the requested typeface or an integer failure reason.
 */
package unnamed;

import android.graphics.Typeface;

/** Told the outcome of a font request. */
public interface FontCallback {
    void onTypefaceRetrieved(Typeface typeface);

    void onTypefaceRequestFailed(int reason);
}
