/*
 * Holds a content payload view; toString delegates to it, so the printed form is whatever the view
 * gives.
 */
package unnamed;

/** A content payload (ContentInfoCompat) over its platform view. */
public final class ContentInfoWrapper {
    public final ContentInfoView compat;

    public ContentInfoWrapper(ContentInfoView compat) {
        this.compat = compat;
    }

    @Override
    public String toString() {
        return compat.toString();
    }
}
