/*
 * A setter-style builder for a content payload: set the URI, source and extras, then build returns
 * the wrapped result.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** Builds a content payload for insertion into a view. */
public interface ContentBuilder {
    ContentInfoWrapper build();

    void setUri(Uri uri);

    void setSource(int source);

    void setExtras(Bundle extras);
}
