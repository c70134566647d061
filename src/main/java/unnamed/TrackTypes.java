/*
 * Classifies a MIME type by its top-level prefix.
 */
package unnamed;

/** The track type of a sample MIME type: 1 audio, 2 video, 3 text, 4 image, -1 unknown. */
public final class TrackTypes {
    public static int typeOf(String mimeType) {
        if (mimeType == null) {
            return -1;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("text/")) {
            return 3;
        }
        // Prefixes are matched case-sensitively, so both "Audio/mp4" and "application/x-subrip"
        // give -1.
        return mimeType.startsWith("image/") ? 4 : -1;
    }
}
