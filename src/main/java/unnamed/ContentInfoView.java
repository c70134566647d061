/*
 * A read-only view of a content payload: its clip, the platform ContentInfo, and its flags and
 * source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/** Read access to a content payload being inserted into a view. */
public interface ContentInfoView {
    ClipData getClipData();

    ContentInfo getContentInfo();

    int getFlags2();

    int getSource2();
}
