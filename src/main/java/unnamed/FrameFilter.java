/*
 * Decides for each ID3 frame whether to decode it. Also holds static helpers for logging an
 * IOException and for raising a range error.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

/** Picks which ID3 frames to decode; also the media readers' error helpers. */
public interface FrameFilter {
    boolean evaluate(int majorVersion, String frameId);

    static void logError(IOException e) {
        Log.e("ImageResizer", "Error scaling image", e);
    }

    /** Throws: a read needed more bytes than position..limit holds. */
    static void checkRange(int position, int limit) {
        // Throws on every call, whatever the two values are.
        throw new IndexOutOfBoundsException("position " + position + ", limit " + limit);
    }
}
