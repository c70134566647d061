/*
 * Fetches a font from a font provider through FontsContract for one FontRequest and hands the
 * outcome to a LoadCallback. Access to the callback is guarded by lock, so cleanUp can drop it
 * while another thread still holds the loader.
 */
package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

/** Loads the emoji font from a font provider; callback hears the typeface with its metadata (TargetRunnable 23). */
public class FontMetadataLoader {
    public interface LoadCallback {
        void onLoaded(ValueHolder repo);

        void onFailed(Throwable error);
    }

    /**
     * Monitor guarding callback; cleanUp clears the field under this lock.
     */
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public LoadCallback callback;

    public FontMetadataLoader(Context context, FontRequest request, LoadCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    /** The provider's first font; a failed fetch throws. */
    public FontsContract.FontInfo fetchFont() throws Exception {
        // A blocking provider query; the null argument passes no cancellation signal.
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
        // Any status other than STATUS_OK becomes an exception carrying the numeric status code.
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        // A null or empty font array is treated as a failure too.
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first font is used; any others are ignored.
        return fonts[0];
    }

    /** Drops the callback once the outcome is delivered. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
